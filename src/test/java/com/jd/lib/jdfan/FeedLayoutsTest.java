/*
 * Robolectric tests that drive GoddessProductAdapter directly, with no activity around it. The
 * first test feeds the contents of two sample templates into one adapter, then builds and binds a
 * single holder for each distinct view type and measures it. The second binds hand-written items
 * whose fields are mostly missing. The third checks which notification an append sends once the
 * adapter has been cleared. newAdapter gives every test the same themed application and main
 * colour.
 */
package com.jd.lib.jdfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every feed appearance of the sample templates inflates its layout and binds through the module's own adapters, as do
 * plain items the samples lack; a first page after clearProducts is announced as a new list.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedLayoutsTest {

    @Test
    public void everyFeedItemTypeInflatesAndBinds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GoddessProductAdapter adapter = newAdapter();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new GridLayoutManager(app, 2));
        list.setAdapter(adapter);
        // The two templates are appended in order to the same adapter, so positions run through
        // the first template's items and then the second's.
        for (String template : new String[] {"tpl2591", "tpl2601"}) {
            // No portal runs in this test, so every {host} in the sample only needs to become a
            // well-formed address; nothing here waits for an image to load.
            String json = new String(Files.readAllBytes(new File(Portal.SAMPLE_DATA, "template/" + template + ".json")
                    .toPath()), StandardCharsets.UTF_8).replace("{host}", "127.0.0.1:1");
            // The template is parsed as an object, its "contents" array is written back to JSON,
            // and that text is parsed again as a typed list of GoddessProductEntity.
            List<GoddessProductEntity> items = JDJSON.parseArray(
                    JDJSON.parseObject(json, JDJSONObject.class).getJSONArray("contents").toString(), GoddessProductEntity.class);
            adapter.appendProducts(items);
        }
        Set<Integer> types = new HashSet<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            int type = adapter.getItemViewType(position);
            // Set.add returns false for a type already seen, so only the first position of each
            // view type is built and bound; the assert after the loop counts the distinct types.
            if (!types.add(type)) {
                continue;
            }
            // The RecyclerView is passed as the parent so inflation gets RecyclerView layout
            // params, as it would on screen.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, type);
            adapter.onBindViewHolder(holder, position);
            View item = holder.itemView;
            // The width is fixed at 720 px and the height is left unspecified, so the item reports
            // its natural content height; a layout that collapses to nothing then fails the height
            // assert.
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

    @Test
    public void anAppearanceWithNoLayoutOfItsOwnAndShopsWithNoFollowCountBind() {
        GoddessProductAdapter adapter = newAdapter();
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 2));
        // Three bare items: 01004 with only a title, 01009 with no shop data, and 02008 with three
        // index images and an empty skuJump. Binding must cope with every field these items leave
        // out.
        adapter.appendProducts(JDJSON.parseArray("[{\"appearance\": \"01004\", \"title\": \"Four\"},"
                + " {\"appearance\": \"01009\", \"title\": \"Shop\"}, {\"appearance\": \"02008\", \"title\": \"Shop\","
                + " \"indexImageList\": [\"a\", \"b\", \"c\"], \"skuJump\": {}}]", GoddessProductEntity.class));
        List<RecyclerView.ViewHolder> holders = new ArrayList<>();
        for (int position = 0; position < 3; position++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
            assertNotNull(holder);
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
        }
        // Each holder is read back by position, so holders.get(i) belongs to item i of the parsed
        // array.
        assertEquals("Four", ((TextView) holders.get(0).itemView.findViewById(R.id.goddes_title)).getText().toString());
        assertEquals("", ((TextView) holders.get(1).itemView.findViewById(R.id.goddess_shop_number)).getText().toString());
        assertEquals("", ((TextView) holders.get(2).itemView.findViewById(R.id.txt_shop_fans)).getText().toString());
    }

    @Test
    public void aFirstPageAfterClearProductsIsNotifiedAsANewList() {
        GoddessProductAdapter adapter = newAdapter();
        List<GoddessProductEntity> page = JDJSON.parseArray("[{\"appearance\": \"01006\"}, {\"appearance\": \"01006\"}]",
                GoddessProductEntity.class);
        // The same page is appended twice and then cleared, so the adapter has already held items
        // before the append under test.
        adapter.appendProducts(page);
        adapter.appendProducts(page);
        adapter.clearProducts();
        List<String> notified = new ArrayList<>();
        // The observer is registered only after clearProducts, so the notifications from the
        // earlier appends and the clear are not recorded.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notified.add("changed");
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notified.add("inserted at " + positionStart);
            }
        });
        adapter.appendProducts(page);
        // Exactly one onChanged and no ranged insert: an "inserted at 0" entry would mean the page
        // was announced as an insertion instead.
        assertEquals("[changed]", notified.toString());
    }

    private static GoddessProductAdapter newAdapter() {
        Application app = RuntimeEnvironment.getApplication();
        // The theme is set on the application before the adapter exists, so every layout inflated
        // through this context resolves its attributes against it.
        app.setTheme(R.style.lib_demo_app_theme);
        GoddessConfigEntity config = new GoddessConfigEntity();
        config.mainColor = "#3366CC";
        return new GoddessProductAdapter(app, 1, "t", "s", config);
    }
}
