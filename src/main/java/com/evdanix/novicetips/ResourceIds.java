/*
 * Supplies the layout id, view ids, styleable attribute array and attribute indices that
 * PromptView uses to inflate its layout, find its children and read its XML attributes.
 */
package com.evdanix.novicetips;

public final class ResourceIds {

  public static final class PromptViewLayoutIds {

    public static final int promptview = 2130969033;
  }

  public static final class PromptViewIds {

    public static final int img_bottom_left = 2131757101;

    public static final int img_bottom_right = 2131757102;

    public static final int img_top_left = 2131757099;

    public static final int img_top_right = 2131757100;

    public static final int rl_bottom = 2131755552;

    public static final int rl_content = 2131755393;

    public static final int rl_layout = 2131757098;

    public static final int rl_top = 2131755371;

    public static final int tv_content = 2131756382;
  }

  public static final class PromptViewStyleable {

    public static final int[] PromptView = new int[] {
      0x7f0101d6,
      0x7f0101d7,
      0x7f0101d8,
      0x7f0101d9,
      0x7f0101da,
      0x7f0101db
    };

    /**
     * Each index is a position in the PromptView array passed to obtainStyledAttributes; for
     * example, PromptView_text = 1 makes the TypedArray read the second attribute. Reordering the
     * array without updating these indices would read the wrong attributes.
     */
    public static final int PromptView_arrow_direction = 3;

    public static final int PromptView_bg_color = 4;

    public static final int PromptView_pad_size = 2;

    public static final int PromptView_tagId = 0;

    public static final int PromptView_text = 1;
  }
}
