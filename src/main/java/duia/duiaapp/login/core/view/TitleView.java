/*
 * Builds a title bar in code on a RelativeLayout, with up to six pieces: a left icon, a left
 * icon-over-text stack, a right icon, a right icon-over-text stack, a right text and a centred
 * title. Each piece is created on demand and placed by RelativeLayout rules. The two-argument
 * constructor first computes pixel defaults, then reads the styleable attributes into fields, then
 * builds each piece whose drawable or text attribute is present. The fluent setters write the same
 * fields and call the same private init methods. Each init method keeps its created view in a
 * field, and the setters test that field against null so a piece is not added twice. Click
 * callbacks are OnClick objects handed to the init methods and wrapped so a null callback does
 * nothing.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.base.BaseViewImpl;
import duia.duiaapp.login.core.helper.BindingClickHelper;

public class TitleView extends RelativeLayout {

    private Context                       mContext;

    private Drawable ivLeftImg;
    private Drawable ivRightImg;

    /**
     * Background read from XML; initLayout applies it only when it is non-zero.
     */
    private int bgColor = 0;
    /**
     * As an ARGB int, -1 is opaque white, so text and background fall back to white when their
     * attributes are absent.
     */
    private int default_tv_color =-1;
    private int default_bg_color=-1;

    private int ivLeftTopImgWidth;//左上图片宽度和高度
    private int ivLeftTopImgHeight;//左顶部

    private int tvLeftBottomSize;//图片下面左面的文字的大小
    private int tvLeftBottomColor;
    private String tvLeftBottomStr;
    private int llLeftMarginleft;

    private int tvMiddleColor;
    private String tvMiddleStr;
    private int tvMiddleSize;

    /**
     * Pixel fallbacks for the attribute reads, filled in by the two-argument constructor only;
     * with the one-argument constructor they stay 0.
     */
    private int default_tv_Size;
    private int default_middletv_Size;
    private int default_smalltv_Size;
    private int default_margin;
    private int default_hight_width;
    private int ivLeftImgWidth;

    /**
     * Right margin of the plain right text, while llRightMarginright is the right margin of the
     * right icon-over-text stack.
     */
    private int RightMarginright;
    private int llRightMarginright;
    private int LeftMarginleft;

    private Drawable ivRightTopImg;

    private int ivRightTopImgWidth;

    private int tvRightBottomSize;

    private int tvRightBottomColor;

    private String tvRightBottomStr;

    private int ivRightTopImgHeight;

    private int ivLeftImgHeight;

    private int ivRightImgHeight;

    private int ivRightImgWidth;

    private String tvRightStr;
    private Drawable ivLeftTopImg;
    private int tvRightSize;
    private int tvRightColor;
    /**
     * The view fields below stay null until their piece is built, and the public setters use those
     * null checks to decide whether to build or to skip.
     */
    private RelativeLayout rightLayout;
    private ImageView ivRight;
    private LinearLayout leftLayout;
    private ImageView ivLeftTop;
    private TextView tvLeftBottom;
    private ImageView right_dian;
    private ImageView ivRightTop;
    private TextView tvRightBottom;
    private TextView tvRight;
    private TextView tvMiddle;
    private ImageView ivLeft;

    public TitleView(Context context) {
        super(context);
        mContext = context;
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // These defaults must be computed before initAttrs, because initAttrs passes them as
        // fallbacks for missing attributes.
        default_tv_Size = sp2px(context,15);
        default_middletv_Size = sp2px(context,18);
        default_smalltv_Size = sp2px(context,12);
        default_margin = dip2px(context,15);
        default_hight_width = dip2px(context,20);
        // Attributes must be read before initLayout, which decides from the loaded fields which
        // pieces to build.
        initAttrs(attrs);
        initLayout();
    }

    public TitleView setOnTitleViewClickListener(OnTitleViewClickListener listener) {
        return this;
    }

    private void initAttrs(final AttributeSet attrs) {

        // Every value read from this array is copied into a field, so the array can be recycled at
        // the end of this method.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, LoginResource.Styleable.TitleView);

        // With no bgColor attribute this yields -1 (white), which is non-zero, so initLayout
        // paints the bar white unless XML sets the color to 0 explicitly.
        bgColor = typedArray.getColor(LoginResource.Styleable.TitleView_bgColor, default_bg_color);
        tvLeftBottomColor = typedArray.getColor(LoginResource.Styleable.TitleView_tvLeftBottomColor, default_tv_color);
        tvRightBottomColor = typedArray.getColor(LoginResource.Styleable.TitleView_tvRightBottomColor, default_tv_color);
        tvRightColor = typedArray.getColor(LoginResource.Styleable.TitleView_tvRightColor, default_tv_color);
        tvMiddleColor = typedArray.getColor(LoginResource.Styleable.TitleView_tvMiddleColor, default_tv_color);

        tvLeftBottomStr = typedArray.getString(LoginResource.Styleable.TitleView_tvLeftBottomStr);
        tvRightBottomStr = typedArray.getString(LoginResource.Styleable.TitleView_tvRightBottomStr);
        tvRightStr = typedArray.getString(LoginResource.Styleable.TitleView_tvRightStr);
        tvMiddleStr = typedArray.getString(LoginResource.Styleable.TitleView_tvMiddleStr);

        // getDimensionPixelOffset converts the dimension to pixels and truncates it; for example,
        // 12.6px becomes 12.
        tvLeftBottomSize = typedArray.getDimensionPixelOffset(LoginResource.Styleable.TitleView_tvLeftBottomSize, default_smalltv_Size);
        tvRightBottomSize = typedArray.getDimensionPixelOffset(LoginResource.Styleable.TitleView_tvRightBottomSize, default_smalltv_Size);
        tvRightSize = typedArray.getDimensionPixelOffset(LoginResource.Styleable.TitleView_tvRightSize, default_tv_Size);
        tvMiddleSize = typedArray.getDimensionPixelOffset(LoginResource.Styleable.TitleView_tvMiddleSize, default_middletv_Size);

        ivLeftTopImg = typedArray.getDrawable(LoginResource.Styleable.TitleView_ivLeftTopImg);
        ivRightTopImg = typedArray.getDrawable(LoginResource.Styleable.TitleView_ivRightTopImg);
        ivLeftImg = typedArray.getDrawable(LoginResource.Styleable.TitleView_ivLeftImg);
        ivRightImg = typedArray.getDrawable(LoginResource.Styleable.TitleView_ivRightImg);

        // Sizes default to 20dp, so the 0-to-WRAP_CONTENT branches in the init methods apply only
        // when XML or a setter supplies 0.
        ivLeftTopImgHeight = typedArray.getDimensionPixelOffset(LoginResource.Styleable.TitleView_ivLeftTopImgHeight, default_hight_width);
        ivRightTopImgHeight = typedArray.getDimensionPixelOffset(LoginResource.Styleable.TitleView_ivRightTopImgHeight, default_hight_width);
        ivLeftImgHeight = typedArray.getDimensionPixelOffset(LoginResource.Styleable.TitleView_ivLeftImgHeight, default_hight_width);
        ivRightImgHeight = typedArray.getDimensionPixelOffset(LoginResource.Styleable.TitleView_ivRightImgHeight, default_hight_width);

        ivLeftTopImgWidth = typedArray.getDimensionPixelOffset(LoginResource.Styleable.TitleView_ivLeftTopImgWidth, default_hight_width);
        ivRightTopImgWidth = typedArray.getDimensionPixelOffset(LoginResource.Styleable.TitleView_ivRightTopImgWidth, default_hight_width);
        ivLeftImgWidth = typedArray.getDimensionPixelOffset(LoginResource.Styleable.TitleView_ivLeftImgWidth, default_hight_width);
        ivRightImgWidth = typedArray.getDimensionPixelOffset(LoginResource.Styleable.TitleView_ivRightImgWidth, default_hight_width);

        llLeftMarginleft = typedArray.getDimensionPixelOffset(LoginResource.Styleable.TitleView_llLeftMarginleft, default_margin);
        llRightMarginright = typedArray.getDimensionPixelOffset(LoginResource.Styleable.TitleView_llRightMarginright, default_margin);

        LeftMarginleft = typedArray.getDimensionPixelOffset(LoginResource.Styleable.TitleView_LeftMarginleft, default_margin);
        RightMarginright = typedArray.getDimensionPixelOffset(LoginResource.Styleable.TitleView_RightMarginright, default_margin);

        typedArray.recycle();
    }

    /**
     * Builds only the pieces whose content attribute is present, each with a null callback. The
     * setters skip pieces already built, so a piece created here cannot gain a click callback
     * through them later.
     */
    private void initLayout() {

        if (ivLeftImg!=null){
            initLeftImg(null);
        }

        if (!TextUtils.isEmpty(tvLeftBottomStr)) {
            initLeftLayout(null);
        }

        if (ivRightImg!=null){
            initRightImg(null);
        }

        if (!TextUtils.isEmpty(tvRightBottomStr)) {
            initRightLayout(null);
        }

        if (!TextUtils.isEmpty(tvRightStr)) {
            initRightTv(null);
        }

        if (!TextUtils.isEmpty(tvMiddleStr)) {
            initMiddleTv();
        }

        if (bgColor!=0) {
            setBackgroundColor(bgColor);
        }

    }

    /**
     * Puts the icon inside a wrapper that is pinned to the left edge and fills the full bar
     * height, so a touch anywhere in that column reaches the click handler. The icon is vertically
     * centred with llLeftMarginleft on both sides; for example, 15dp on each side of a 10dp icon
     * gives a 40dp-wide column.
     */
    private void initLeftImg(final OnClick click) {
        RelativeLayout leftImgLayout = new RelativeLayout(mContext);

        LayoutParams leftImgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftImgParams.addRule(ALIGN_PARENT_LEFT, -1);

        ivLeft = new ImageView(mContext);
        ivLeft.setImageDrawable(ivLeftImg);
        ivLeft.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A size of 0 means the image is measured by its own drawable.
        int leftwidth = (ivLeftImgWidth != 0) ? ivLeftImgWidth : LayoutParams.WRAP_CONTENT;
        int leftheight = (ivLeftImgHeight != 0) ? ivLeftImgHeight : LayoutParams.WRAP_CONTENT;
        LayoutParams imgParams = new LayoutParams(leftwidth, leftheight);
        imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imgParams.setMargins(llLeftMarginleft,0,llLeftMarginleft,0);
        this.addView(leftImgLayout, leftImgParams);
        leftImgLayout.addView(ivLeft, imgParams);
        // The callback is captured here, so a null click leaves a listener that does nothing.
        BindingClickHelper.setOnClickListener(leftImgLayout, new BaseViewImpl.OnClickListener() {
            @Override
            public void onClick(View view) {
            if (click!= null) {
                click.onClick(view);
            }
            }
        });
    }

    /**
     * Stacks the top image over the text in a vertical LinearLayout, both centred horizontally.
     * The stack is pinned left and vertically centred, with only a left margin.
     */
    private void initLeftLayout(final OnClick click) {
        leftLayout = new LinearLayout(mContext);
        leftLayout.setOrientation(LinearLayout.VERTICAL);

        ivLeftTop = new ImageView(mContext);
        ivLeftTop.setImageDrawable(ivLeftTopImg);
        ivLeftTop.setScaleType(ImageView.ScaleType.CENTER_CROP);

        tvLeftBottom = new TextView(mContext);
        tvLeftBottom.setText(tvLeftBottomStr);
        // The stored sizes are already pixels, so the PX unit stops TextView from scaling them
        // again.
        tvLeftBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX,tvLeftBottomSize);
        tvLeftBottom.setTextColor(tvLeftBottomColor);

        int widthLeftTop = (ivLeftTopImgWidth != 0) ? ivLeftTopImgWidth : LayoutParams.WRAP_CONTENT;
        int heightLeftTop = (ivLeftTopImgHeight != 0) ? ivLeftTopImgHeight : LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams ivLeftTopParams = new LinearLayout.LayoutParams(widthLeftTop, heightLeftTop);
        // The 5 here and the topMargin 5 below are raw pixels, not dp, giving a 10px gap between
        // image and text on any screen.
        ivLeftTopParams.bottomMargin = 5;
        ivLeftTopParams.gravity = Gravity.CENTER_HORIZONTAL;
        leftLayout.addView(ivLeftTop, ivLeftTopParams);

        LinearLayout.LayoutParams tvLeftBottomParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvLeftBottomParams.gravity =Gravity.CENTER_HORIZONTAL;
        tvLeftBottomParams.topMargin = 5;
        leftLayout.addView(tvLeftBottom, tvLeftBottomParams);

        LayoutParams leftLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        leftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftLayoutParams.setMargins(llLeftMarginleft, 0, 0, 0);
        leftLayout.setLayoutParams(leftLayoutParams);
        this.addView(leftLayout);
        BindingClickHelper.setOnClickListener(leftLayout, new BaseViewImpl.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click!= null) {
                    click.onClick(view);
                }
            }
        });
    }

    /**
     * The wrapper is 30dp wider than the icon and the icon is centred in it. For example, at
     * density 2 a 20dp icon is 40px in a 100px wrapper, leaving 30px on each side. When the width
     * field is 0, the WRAP_CONTENT constant (-2) is what gets added, so the wrapper is a fixed
     * 58px at density 2.
     */
    private void initRightImg(final OnClick click) {
        int widthRight = (ivRightImgWidth != 0) ? ivRightImgWidth : LayoutParams.WRAP_CONTENT;

        RelativeLayout rightImgLayout = new RelativeLayout(mContext);
        LayoutParams rightLayoutParams = new LayoutParams(widthRight+dip2px(mContext,30), LayoutParams.MATCH_PARENT);
        rightLayoutParams.addRule(ALIGN_PARENT_RIGHT, -1);

        ivRight = new ImageView(mContext);
        ivRight.setImageDrawable(ivRightImg);
        // FIT_XY stretches the drawable to the given box without keeping its aspect ratio.
        ivRight.setScaleType(ImageView.ScaleType.FIT_XY);
        int rightwidth = (ivRightImgWidth != 0) ? ivRightImgWidth : LayoutParams.WRAP_CONTENT;
        int rightheight = (ivRightImgHeight != 0) ? ivRightImgHeight : LayoutParams.WRAP_CONTENT;
        LayoutParams imgParams = new LayoutParams(rightwidth, rightheight);

        imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rightImgLayout.addView(ivRight, imgParams);
        this.addView(rightImgLayout, rightLayoutParams);
        BindingClickHelper.setOnClickListener(rightImgLayout, new BaseViewImpl.OnClickListener() {
            @Override
            public void onClick(View view) {
            if (click!= null) {
                click.onClick(view);
            }
            }
        });
    }

    /**
     * Lays the right stack out with RelativeLayout rules: the text is placed BELOW the image, both
     * centred horizontally, and the stack is pinned right and vertically centred with
     * llRightMarginright on the right.
     */
    private void initRightLayout(final OnClick click) {
        rightLayout = new RelativeLayout(mContext);

        ivRightTop = new ImageView(mContext);
        ivRightTop.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivRightTop.setImageDrawable(ivRightTopImg);

        // The BELOW rule on the text locates the image by this id, so the image must carry it.
        ivRightTop.setId(LoginResource.Id.titleview_right_img);
        int widthRightTop = (ivRightTopImgWidth != 0) ? ivRightTopImgWidth : LayoutParams.WRAP_CONTENT;
        int heightRightTop = (ivRightTopImgHeight != 0) ? ivRightTopImgHeight : LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams ivRightTopParams = new LayoutParams(widthRightTop, heightRightTop);
        ivRightTopParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivRightTopParams.bottomMargin = 5;
        rightLayout.addView(ivRightTop, ivRightTopParams);
         tvRightBottom = new TextView(mContext);
        tvRightBottom.setText(tvRightBottomStr);
        tvRightBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX,tvRightBottomSize);
        tvRightBottom.setTextColor(tvRightBottomColor);

        RelativeLayout.LayoutParams tvRightBottomParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvRightBottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvRightBottomParams.addRule(RelativeLayout.BELOW, LoginResource.Id.titleview_right_img);

        tvRightBottomParams.topMargin = 5;
        tvRightBottom.setId(LoginResource.Id.titleview_right_tv);
        rightLayout.addView(tvRightBottom, tvRightBottomParams);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightParams.setMargins(0, 0, llRightMarginright, 0);
        rightLayout.setLayoutParams(rightParams);

        this.addView(rightLayout);
        BindingClickHelper.setOnClickListener(rightLayout, new BaseViewImpl.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click!= null) {
                    click.onClick(view);
                }
            }
        });
    }

    /**
     * Places the text at the right edge, vertically centred, with RightMarginright as the gap to
     * the edge.
     */
    private void initRightTv(final OnClick click) {
        tvRight = new TextView(mContext);
        tvRight.setText(tvRightStr);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,tvRightSize);
        tvRight.setTextColor(tvRightColor);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightParams.setMargins(0, 0, RightMarginright, 0);
        tvRight.setLayoutParams(rightParams);
        this.addView(tvRight);
        BindingClickHelper.setOnClickListener(tvRight, new BaseViewImpl.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click!= null) {
                    click.onClick(view);
                }
            }
        });
    }

    /**
     * Centres the title both ways in the bar; unlike the other pieces it gets no click listener.
     */
    private void initMiddleTv() {
        tvMiddle = new TextView(mContext);
        tvMiddle.setText(tvMiddleStr);
        tvMiddle.setTextSize(TypedValue.COMPLEX_UNIT_PX,tvMiddleSize);
        tvMiddle.setTextColor(tvMiddleColor);
        LayoutParams middleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        middleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvMiddle.setLayoutParams(middleParams);
        addView(tvMiddle);
    }

    /**
     * Expects a color resource id, which is resolved through the resources, not an ARGB value.
     */
    public TitleView setBgColor(int color) {
        TitleView.this.setBackgroundColor(mContext.getResources().getColor(color));
        return this;
    }

    /**
     * Width and height are in dp. When the icon already exists, only its drawable is swapped; its
     * size, margin and click callback stay as they were. The margin is reset to 15dp, replacing
     * any XML value.
     */
    public TitleView setLeftImageView(int id, int WidthValue, int HeightValue,
                                      final OnClick click){
        if (ivLeft == null){
            ivLeftImgHeight = dip2px(mContext, HeightValue);
            ivLeftImgWidth = dip2px(mContext, WidthValue);
            llLeftMarginleft = dip2px(mContext, 15);
            ivLeftImg = mContext.getResources().getDrawable(id);
            initLeftImg(click);
        }else{
            ivLeft.setImageDrawable(mContext.getResources().getDrawable(id));
        }
        return this;
    }

    /**
     * Uses a fixed 10×17dp icon. If the icon already exists this overload changes nothing, unlike
     * the four-argument one, which swaps the drawable.
     */
    public TitleView setLeftImageView(int id,
                                      final OnClick click){
        if (ivLeft == null){
            ivLeftImg = mContext.getResources().getDrawable(id);
            ivLeftImgWidth = dip2px(mContext, 10);
            ivLeftImgHeight = dip2px(mContext, 17);
            llLeftMarginleft = dip2px(mContext, 15);
            initLeftImg(click);
        }
        return this;
    }

    /**
     * All sizes and the margin are taken as raw pixels with no dp or sp conversion, and the stack
     * is built with no click callback. The call is ignored once the stack exists.
     */
    public TitleView setLeftLayout(Drawable imgDrawble, String tvStr,int MarginLeft,int
            WidthValue, int HeightValue,
                                   int color,int
            textSize){
        if (leftLayout == null) {

            this.ivLeftTopImg = imgDrawble;
            this.ivLeftTopImgHeight = HeightValue;
            this.ivLeftTopImgWidth = WidthValue;

            this.llLeftMarginleft = MarginLeft;

            this.tvLeftBottomStr = tvStr;
            this.tvLeftBottomColor = color;
            this.tvLeftBottomSize = textSize;
            initLeftLayout(null);
        }

        return this;
    }

    /**
     * Size, color and margin come from the fields as already set, from XML attributes or the
     * constructor defaults.
     */
    public TitleView setLeftLayout(Drawable imgDrawable, String tvStr,
                                      final OnClick click){
        if (leftLayout == null){
            this.ivLeftTopImg = imgDrawable;
            this.tvLeftBottomStr = tvStr;
            initLeftLayout(click);
        }
        return this;
    }

    /**
     * colorId is a color resource id; the size is fixed at 18sp.
     */
    public TitleView setMiddleTv(String middleStr, int colorId) {
        if (tvMiddle == null) {
            tvMiddleStr = middleStr;
            tvMiddleColor = mContext.getResources().getColor(colorId);
            tvMiddleSize = sp2px(mContext,18);
            initMiddleTv();
        }
        return this;
    }

    /**
     * @param sizeSp 文字大小 使用sp
     * @param colorId 文字颜色
     */
    public TitleView setMiddleTv(String middleStr ,int
            sizeSp ,
                                 @ColorRes int colorId) {
        // sizeSp is converted through sp2px, so it follows the user's font scale.
        if (tvMiddle == null) {
            tvMiddleStr = middleStr;
            tvMiddleColor = ContextCompat.getColor(mContext,colorId);
            tvMiddleSize = sp2px(mContext,sizeSp);
            initMiddleTv();
        }
        return this;
    }

    /**
     * Keeps the color and size already held in the fields, from XML or the constructor defaults.
     */
    public TitleView setMiddleTv(String middleStr) {
        if (tvMiddle == null) {
            tvMiddleStr = middleStr;
            initMiddleTv();
        }
        return this;
    }

    /**
     * colorId is a resource id, sizeSp is in sp and margin is in dp, and each is converted before
     * the text is built.
     */
    public TitleView setRightTv(String rightStr,int colorId,int
            sizeSp,int margin,final OnClick click) {
        if (tvRight == null) {
            tvRightStr = rightStr;
            this.tvRightColor = ContextCompat.getColor(mContext, colorId);
            this.tvRightSize = sp2px(mContext,sizeSp);
            RightMarginright = dip2px(mContext,margin);

            initRightTv(click);
        }
        return this;
    }

    /**
     * Uses the color, size and margin already stored in the fields.
     */
    public TitleView setRightTv(String rightStr, final OnClick click) {
        if (tvRight == null) {
            tvRightStr = rightStr;
            initRightTv(click);
        }
        return this;
    }

    /**
     * Width and height are in dp. If the icon exists, only its drawable changes and the earlier
     * callback stays.
     */
    public TitleView setRightImageView(int id, int WidthValue, int HeightValue,
                                       final OnClick click){
        if (ivRight == null){
            ivRightImgHeight = dip2px(mContext, HeightValue);
            ivRightImgWidth = dip2px(mContext, WidthValue);
            ivRightImg = mContext.getResources().getDrawable(id);
            initRightImg(click);
        }else{
            ivRight.setImageDrawable(mContext.getResources().getDrawable(id));
        }
        return this;
    }

    /**
     * Builds with the width and height fields as they stand: 20dp defaults after XML inflation, or
     * 0 (wrap content) after the one-argument constructor.
     */
    public TitleView setRightImageView(int id,
                                       final OnClick click){
        if (ivRight == null){
            ivRightImg = mContext.getResources().getDrawable(id);
            initRightImg(click);
        }else{
            ivRight.setImageDrawable(mContext.getResources().getDrawable(id));
        }
        return this;
    }

    /**
     * Like setLeftLayout, every size and margin is a raw pixel value and no click callback is
     * attached.
     */
    private TitleView setRightLayout(Drawable rightTopImg, String bottomStr,int
            marginRight,int
            WidthValue, int HeightValue, int
                                   color,int
            textSize){
        if (rightLayout == null) {
            this.ivRightTopImg = rightTopImg;
            this.ivRightTopImgHeight = HeightValue;
            this.ivRightTopImgWidth = WidthValue;

            this.llRightMarginright = marginRight;

            this.tvRightBottomStr = bottomStr;
            this.tvRightBottomColor = color;
            this.tvRightBottomSize = textSize;
            initRightLayout(null);
        }
        return this;
    }

    /**
     * Uses the size, color and margin fields already loaded for the right stack.
     */
    private TitleView setRightLayout(Drawable rightTopImg, String bottomStr,
                                      final OnClick click){
        if (rightLayout == null){
            this.ivRightTopImg = rightTopImg;
            this.tvRightBottomStr = bottomStr;
            initRightLayout(click);
        }
        return this;
    }

    public TitleView setDianState(int pointVisible){
       if (right_dian != null) {
         right_dian.setVisibility(pointVisible);
       }
    return this;
}

    /**
     * Rounds to the nearest pixel for non-negative input by adding 0.5 before the int cast; for
     * example, 15dp at density 1.5 gives 22.5 + 0.5, which is 23.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding; for example, 45px at density 3 gives 15 + 0.5,
     * which is 15.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Callback given to the setters and invoked with the clicked view, which may be the wrapper
     * layout, not the inner image.
     */
    public interface OnClick{
        void onClick(View view);
    }

    /**
     * sp转成px
     */
    public static int sp2px(Context context , float sp) {
        // scaledDensity includes the user's font-size setting; for example, 18sp at scale 3.0
        // gives 54.5, which becomes 54.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);}

    /**
     * Returns null until the right icon has been built from XML or by setRightImageView.
     */
    public ImageView getRightImg() {
        return ivRight;
    }

    /**
     * Requires the right text to exist already, from XML or setRightTv, because tvRight is used
     * directly. The stored string is updated too, so getRightTvStr matches.
     */
    public void setRightTvStr(String rightStr) {
        tvRightStr = rightStr;
        this.tvRight.setText(rightStr);
    }

    /**
     * Returns the last text given by XML, setRightTv or setRightTvStr, or null if none was given.
     */
    public String getRightTvStr(){
        return tvRightStr;
    }

    /**
     * status is a View visibility constant, and the right icon must already be built.
     */
    public void setRightImgStatus(int status){
        this.ivRight.setVisibility(status);
    }

    public static class OnTitleViewClickListener {
        public void OnLeftClick() {
        }

        public void OnRightClick() {
        }
    }

    /**
     * Takes a resolved ARGB color, not a resource id as setRightTv does, and needs the right text
     * to exist already.
     */
    public void setTvRightColor(int color) {
        tvRight.setTextColor(color);
    }
}
