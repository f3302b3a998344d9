/*
 * Gathers the layout and view ids the pay module uses behind static constants. The private
 * constructor keeps the class from being instantiated.
 */
package pay.clientZfb;

/**
 * 支付模块用到的资源（都在应用的资源里）
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class Layout {
        public static final int pm_fragment_goods_list = R.layout.pm_fragment_goods_list;
    }

    public static final class Id {
        public static final int rl_content = R.id.rl_content;
        public static final int iv_back = R.id.iv_back;
    }
}
