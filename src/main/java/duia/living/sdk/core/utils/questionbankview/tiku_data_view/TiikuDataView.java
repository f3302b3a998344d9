/*
 * A text view that turns question HTML from the server into a Spanned before the base class shows
 * it. Both setTitleBody and setTianKongDataSet pass their text through getTitleBodyHttpSpan. That
 * method repairs common markup slips, swaps a leading category title for its display label, and
 * counts the images. It then picks an image getter for the configured source and parses with
 * Html.fromHtml. imageview_size and imageview_count are read when the getter is built, so they
 * affect the next conversion only.
 */
package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import duia.living.sdk.R;
import duia.living.sdk.core.model.LivingTitle;
import duia.living.sdk.core.utils.questionbankview.tiankong.TianKongTextView;

import java.util.List;

/**
 * 服务端返回数据，题干的展示格式转化类
 */
public class TiikuDataView extends TianKongTextView implements ITiiKuDataViewDateSet {
    /**
     * HTTP is the default image source, so remote and asset images work without calling
     * setImageSource.
     */
    private IMAGE_SOURCE source = IMAGE_SOURCE.HTTP;
    /**
     * Every constructor sets this to the display width, and it is passed to the image getter as
     * its maxWidth.
     */
    public int maxImageWidth = -1;

    /**
     * Chooses the HTTP getter's sizing branch, and also whether image taps are enabled through
     * LinkMovementMethod.
     */
    boolean imageview_size = true;

    private int imageview_count = 1;

    @Override
    public Spanned getTitleBodyHttpSpan(String titleBody) {
        // Normalizes alternate tag and attribute spellings, so Html.fromHtml sees standard img
        // tags with a src attribute.
        if (titleBody.contains("<image") || titleBody.contains("url=")) {
            titleBody = titleBody.replace("<image", "<img");
            titleBody = titleBody.replace("url=", "src=");
        }

        String[] title_body = titleBody.split("<img");
        int count = 1;
        // The piece count is one more than the number of tags when text follows the last tag. For
        // example, "a<img x/>b<img y/>c" gives 3. A count above 4 makes the HTTP getter subsample.
        count = title_body.length;
        setimageview_count(count);

        StringBuilder strBuilder = new StringBuilder(titleBody);

        // The first element after "> <", if it is a p, becomes an a, together with the last
        // closing p. For example, "<div> <p>x</p>" becomes "<div> <a>x</a>", so that text is not
        // laid out as a separate paragraph.
        if (titleBody.indexOf("> <") != -1) {
            int position = titleBody.indexOf("> <") + 3;
            String next_char = "" + titleBody.charAt(position + 0);
            String c = next_char + "";
            if (c.equals("p")) {
                strBuilder.setCharAt(position, 'a');
                int position2 = titleBody.lastIndexOf("</p");
                if (position2 > position) {
                    // position2 points at '<' in "</p", so +2 is the 'p'.
                    strBuilder.setCharAt(position2 + 2, 'a');
                }
            }
        }

        String sourceText = strBuilder.toString();
        String languageAxioCharacter = getContext().getString(R.string.lv_string_tiiku_category_single);
        String commonCharacter = getContext().getString(R.string.lv_string_tiiku_category_multiple);
        String accountancyCharacter = getContext().getString(R.string.lv_string_tiiku_category_judge);
        String equityCharacter = getContext().getString(R.string.lv_string_tiiku_category_comprehensive);


        String singleCharacterOnnet = getResources().getString(R.string.lv_string_tiiku_category_single_title);
        String multipleCharOnnet = getResources().getString(R.string.lv_string_tiiku_category_multiple_title);
        String judgeCharOnnet = getResources().getString(R.string.lv_string_tiiku_category_judge_title);
        String compCharOnnet = getResources().getString(R.string.lv_string_tiiku_category_comprehensive_title);

        // The title strings are used as regular expressions by replaceFirst, so any regex
        // metacharacters in those resources change what matches.
        if (sourceText.startsWith(singleCharacterOnnet)) {
            sourceText = sourceText.replaceFirst(singleCharacterOnnet, languageAxioCharacter);
        }
        if (sourceText.startsWith(multipleCharOnnet)) {
            sourceText = sourceText.replaceFirst(multipleCharOnnet, commonCharacter);
        }
        if (sourceText.startsWith(judgeCharOnnet)) {
            sourceText = sourceText.replaceFirst(judgeCharOnnet, accountancyCharacter);
        }
        if (sourceText.startsWith(compCharOnnet)) {
            sourceText = sourceText.replaceFirst(compCharOnnet, equityCharacter);
        }

        System.out.print(sourceText);
        // These repairs fix quotes and dots around image paths. For example, src=“images/a．png”
        // becomes src="images/a.png".
        sourceText = sourceText.replaceAll("png”", "png\"");
        sourceText = sourceText.replaceAll("src=“", "src=\"");
        sourceText = sourceText.replaceAll("src=i", "src=\"i");
        sourceText = sourceText.replace("．png", ".png");
        sourceText = sourceText.replace(".png/", ".png\"/");

        System.out.print(sourceText);

        BaseImageGetter imgGet = null;

        switch (source) {
            case SDCARD:
                imgGet = new ImageGetterFromSDCard(getContext());
                break;
            case ASSERT:
                // Asset images are looked up under an images folder, so the bare image paths get
                // that prefix.
                sourceText = sourceText.replace("src=\"image", "src=\"images/image");
                imgGet = new ImageGetterFromAssets(getContext());
                break;
            case HTTP:
                imgGet = new ImageGetterFromHTTP(getContext(), this, imageview_size, imageview_count);
                break;
            default:
                break;
        }
        // Html.fromHtml calls the getter while it parses, so the cap must be set before the call.
        imgGet.setMaxImageWidth(maxImageWidth);

        Spanned span = Html.fromHtml(sourceText, imgGet, new HtmlTagHandler(getContext()));
        if (imageview_size) {
            // The movement method is needed for the ClickableSpan added by HtmlTagHandler to
            // receive taps.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        return span;
    }

    @Override
    public void setTitleBody(String sourceText) {
        // Raw HTML is converted first, and the base class receives the styled span.
        super.setTitleBody(getTitleBodyHttpSpan(sourceText));
    }

    @Override
    public void setTianKongDataSet(CharSequence word, List<LivingTitle.Option> options, List<LivingTitle.Answer> useAnswers, List<LivingTitle.Answer> rightAnswers, int answerType, boolean verson) {
        // The word text is converted the same way, and the options and answers pass through
        // unchanged.
        super.setTianKongDataSet(getTitleBodyHttpSpan(word.toString()), options, useAnswers, rightAnswers, answerType, verson);
    }

    public TiikuDataView(Context context) {
        super(context);
        // The default cap is the full display width.
        maxImageWidth = getDefaultMaxWidth();
    }

    public TiikuDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        maxImageWidth = getDefaultMaxWidth();
    }

    public TiikuDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxImageWidth = getDefaultMaxWidth();
    }

    public void setImageview_size(boolean b) {
        imageview_size = b;
    }

    public void setimageview_count(int count) {
        // This is overwritten on every conversion by the image count from the text, so a value set
        // here is replaced before it is used.
        imageview_count = count;
    }

    public void setImageSource(IMAGE_SOURCE source) {
        this.source = source;
    }

    public void setMaxImageWidth(int maxWidth) {
        this.maxImageWidth = maxWidth;
    }

    private int getDefaultMaxWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Display.getWidth returns pixels, matching the pixel widths the getters compare against.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        return width;
    }

    /*题干的图片来源*/
    public static enum IMAGE_SOURCE {
        SDCARD, ASSERT, HTTP
    }
}
