/*
 * Static helpers for views and text: counts in units of ten thousand, hex color checks, splitting
 * and reordering strings, tinting drawables, blurring bitmaps, centered toasts and rounded top
 * corners. Each method stands alone, except that setDrawableTint calls isHexColor so only
 * "#RRGGBB" or "#AARRGGBB" strings reach Color.parseColor.
 */
package com.jd.lib.jdfan.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.jdsdk.widget.JDToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.regex.Pattern;

public final class ViewUtils {

  /**
   * 字符串73000转成万化格式 7.3万
   */
  public static String formatCount(String numStr) {
    // A string that is not an integer throws NumberFormatException. Example: "73000" becomes "7.3"
    // then "7.3万"; "100000" becomes "10.0", which is whole, so "10万"; "9999" is returned as is.
    long num = Long.parseLong(numStr);
    if (num >= 10000) {
      // Rounds to one decimal, e.g. 99999 gives "10.0" and so "10万".
      String formatNum = String.format("%.1f", Double.parseDouble(numStr) / 10000);
      double d = Double.parseDouble(formatNum);
      if ((int) d == d) {
        return String.valueOf((int) d) + "万";
      } else {
        return String.valueOf(d) + "万";
      }
    }
    return numStr;
  }

  /**
   * 判断是否是正确的16进制格式,如#AAFFFFFF
   */
  public static boolean isHexColor(String color) {
    if (TextUtils.isEmpty(color)) {
      return false;
    }
    // Accepts # with 6 hex digits, or 8 with a leading alpha pair, e.g. "#FFFFFF" and "#AAFFFFFF";
    // "#FFF" fails.
    Pattern regex = Pattern.compile("^#([a-fA-F0-9]{2})?[a-fA-F0-9]{6}$");
    return regex.matcher(color).matches();
  }

  /**
   * 把字符串0.1,0.2拆成"0.1"和"0.2"这样两个子字符串
   */
  public static String[] splitPair(String str) {
    String[] ret = new String[2];
    // Splits at the first comma only: "0.1,0.2,0.3" gives "0.1" and "0.2,0.3"; a string with no
    // comma throws StringIndexOutOfBoundsException.
    ret[0] = str.substring(0, str.indexOf(","));
    ret[1] = str.substring(str.indexOf(",") + 1, str.length());

    return ret;
  }

  public static void setBackgroundCompat(View view, Drawable drawable) {
    // setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
    if (Build.VERSION.SDK_INT >= 16) {
      view.setBackground(drawable);
    } else {
      view.setBackgroundDrawable(drawable);
    }
  }

  public static void setDrawableTint(SimpleDraweeView draweeView, String color) {
    if (color != null && isHexColor(color)) {
      // SRC_ATOP paints the color only over the drawable's opaque pixels, keeping its shape.
      draweeView.getDrawable()
          .setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
    }
  }

  /**
   * 图片高斯模糊处理
   */
  public static Drawable blurBitmap(Bitmap photoBitmap, Context context) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // The source is JPEG-compressed at quality 20 and decoded with inSampleSize 10, so the blur
    // works on a much smaller copy and the input bitmap is left unchanged.
    options.inSampleSize = 10;
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    photoBitmap.compress(Bitmap.CompressFormat.JPEG, 20, os);
    byte[] bytes = os.toByteArray();
    ByteArrayInputStream bStream = new ByteArrayInputStream(bytes);
    Bitmap photoBitmap2 = BitmapFactory.decodeStream(bStream, null, options);
    // Below Lollipop the shrunken copy is returned without blur.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      final RenderScript rsScript = RenderScript.create(context);
      Allocation alloc = Allocation.createFromBitmap(rsScript, photoBitmap2);
      Allocation alloc2 = Allocation.createTyped(rsScript, alloc.getType());
      ScriptIntrinsicBlur script = ScriptIntrinsicBlur
          .create(rsScript, Element.U8_4(rsScript));
      script.setInput(alloc);
      script.setRadius(2f);
      // The blur writes into alloc2, which is then copied back over the decoded copy.
      script.forEach(alloc2);
      alloc2.copyTo(photoBitmap2);
      rsScript.destroy();
    }
    return new BitmapDrawable(context.getResources(), photoBitmap2);
  }

  public static void showCenteredToast(Context context, String text) {
    if (!TextUtils.isEmpty(text)) {
      Toast toast = JDToast.makeText(context, text, Toast.LENGTH_SHORT);
      // Finds the system toast's message TextView by its framework id so the text is centered
      // inside the toast as well as the toast on screen.
      int resId = Resources.getSystem().getIdentifier("message", "id", "android");
      TextView toastTV = (TextView)toast.getView().findViewById(resId);
      toastTV.setGravity(Gravity.CENTER);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    }
  }

  /**
   * 把数据0、1、2,按照策略排序
   */
  public static String reorderCsv(String csv, int rule) {
    // Example: "a,b,c" with rule 1 gives "b,a,c"; rule 2 or any other nonzero rule gives "c,a,b";
    // input without exactly three items is returned unchanged.
    String[] csvArr = csv.split(",");
    if (csvArr.length == 3) {
      if (rule == 0) {
        //默认不变
        return csv;
      } else if (rule == 1) {
        //"0,1,2" -> "1,0,2"
        return csvArr[1] + "," + csvArr[0] + "," + csvArr[2];
      } else {
        //"0,1,2" -> "2,0,1"
        return csvArr[2] + "," + csvArr[0] + "," + csvArr[1];
      }
    }
    return csv;
  }

  /**
   * 设置SimpleDraweeView上圆角，下直角
   */
  public static void setTopCornerRadius(SimpleDraweeView draweeView, int topLeftRadius, int topRightRadius) {
    if (draweeView != null) {
      // Reuses the existing rounding params, or new ones when the view has none, and changes only
      // the radii. The bottom corners stay square.
      RoundingParams roundingParams = draweeView.getHierarchy().getRoundingParams();
      if (roundingParams == null) {
        roundingParams = new RoundingParams();
      }
      roundingParams.setCornersRadii(topLeftRadius, topRightRadius, 0, 0);
      // Setting the params back on the hierarchy makes the changed radii take effect.
      draweeView.getHierarchy().setRoundingParams(roundingParams);
    }
  }
}
