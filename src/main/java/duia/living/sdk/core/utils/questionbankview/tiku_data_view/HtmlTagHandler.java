/*
 * An Html.TagHandler that, for an img tag, lays a ClickableSpan over the image character that
 * Html.fromHtml has just emitted. On click, the span makes sure a cache file exists at
 * cacheDir/md5(url).ext. It uses the same naming as the HTTP image getter, so both share that
 * file. If the file is missing, the span copies it from the app assets. It shows a toast when the
 * file ends up empty.
 */
package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Toast;

import com.evdanix.tool_core.utils.ImageUrlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {

    private Context context;

    public HtmlTagHandler(Context context) {
        this.context = context;
    }
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // The opening flag is not checked, so the opening and the closing call for a tag both run
        // this branch.
        if (tag.toLowerCase().equals("img")) {
            // get the next(should be only) IMG tag
            int len = output.length();
            // This expects an ImageSpan on the last character of the output so far. If there is
            // none, images[0] throws ArrayIndexOutOfBoundsException.
            ImageSpan[] images = output.getSpans(len-1, len, ImageSpan.class);
            String img_html = images[0].getSource();
            // The span covers the same single character as the image. Taps reach it only while the
            // TextView has a LinkMovementMethod, which TiikuDataView sets only when imageview_size
            // is true.
            output.setSpan(new ImageClick(context, img_html), len-1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
    private class ImageClick extends ClickableSpan{
        private String url;
        private Context context;
        public ImageClick(Context context, String src){
            this.context = context;
            this.url = ImageUrlUtils.getImageUrl(src);
        }
        @Override
        public void onClick(View widget) {
            String filename =  Common.md5(url);
            String[] sub = url.split("\\.");
            // A URL with no dot gives no extension, so the click is ignored.
            if(sub.length==1){
                return;
            }
            String ext = sub[sub.length-1];
            // Same path scheme as ImageGetterFromHTTP.getDrawable, so an image already downloaded
            // there is found here and not copied again.
            String path = context.getCacheDir()+"/"+filename+"."+ext;
            File image_file = new File(path);
            if (!image_file.exists()) {
                try {
                    // The empty file is created before the asset is opened. If opening fails, the
                    // zero-length file stays, and the check below reports it.
                    image_file.createNewFile();
                    // The resolved URL is used as an asset path name here, not fetched over the
                    // network.
                    InputStream is = context.getAssets().open(url);
                    FileOutputStream fileOutputStream = new FileOutputStream(image_file);
                    byte[] buffer = new byte[128 * 1024];
                    int byteRead = is.read(buffer);
                    while (byteRead>0) {  //读取图片
                        fileOutputStream.write(buffer,0,byteRead);
                        byteRead = is.read(buffer);
                    }
                    is.close();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (image_file.exists()) {
                int image_size = (int) image_file.length();
                // A zero-length file means nothing was copied, so the user sees a long toast.
                if (image_size <= 0) {
                    Toast.makeText(context, "网络连接失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
