package com.jd.lib.jdfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.jd.lib.jdfan.view.goddess.InnerLinkAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Every feed appearance of the sample templates inflates its layout and binds through the module's own adapters. */
@RunWith(RobolectricTestRunner.class)
public class FeedLayoutsTest {

    @Test
    public void everyFeedItemTypeInflatesAndBinds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(R.style.lib_demo_app_theme);
        GoddessConfigEntity config = new GoddessConfigEntity();
        config.mainColor = "#3366CC";
        GoddessProductAdapter adapter = new GoddessProductAdapter(app, 1, "t", "s", config);
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new GridLayoutManager(app, 2));
        list.setAdapter(adapter);
        for (String template : new String[] {"tpl2591", "tpl2601"}) {
            String json = new String(Files.readAllBytes(new File(Portal.SAMPLE_DATA, "template/" + template + ".json")
                    .toPath()), StandardCharsets.UTF_8).replace("{host}", "127.0.0.1:1");
            List<GoddessProductEntity> items = JDJSON.parseArray(
                    JDJSON.parseObject(json, JDJSONObject.class).getJSONArray("contents").toString(), GoddessProductEntity.class);
            adapter.appendProducts(items);
        }
        Set<Integer> types = new HashSet<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            int type = adapter.getItemViewType(position);
            if (!types.add(type)) {
                continue;
            }
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, type);
            adapter.onBindViewHolder(holder, position);
            View item = holder.itemView;
            item.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
            assertTrue("type " + type + " has no height", item.getMeasuredHeight() > 0);
        }
        // 1002, 1003, 1005-1011 and 2001-2010: each appearance the adapter maps to a holder.
        assertEquals(19, types.size());
        // The 10006 floor's list item, which no data reaches yet, inflates for its holder as well.
        RecyclerView.Adapter<?> links = new InnerLinkAdapter(app);
        assertTrue(links.onCreateViewHolder(list, 0).itemView.findViewById(R.id.txt_goods_name) != null);
    }
}
