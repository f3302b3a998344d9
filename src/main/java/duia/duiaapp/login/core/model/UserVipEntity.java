/*
 * Holds a list of sku entries, each with a skuId and a state. The list starts empty, and the copy
 * constructor shares the other instance's list instead of copying it.
 */
package duia.duiaapp.login.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的会员权限：按 sku 列出，state 为 0 或 1 时是该 sku 的会员。
 */
public class UserVipEntity {
    private List<SkuIdsBean> skuIds = new ArrayList<>();

    public UserVipEntity() {
    }

    public UserVipEntity(UserVipEntity other) {
        skuIds = other.skuIds;
    }

    public List<SkuIdsBean> getSkuIds() {
        return skuIds;
    }

    public static class SkuIdsBean {
        private long skuId;
        private int state;

        public long getSkuId() {
            return skuId;
        }

        public int getState() {
            return state;
        }
    }

    @Override
    public String toString() {
        // Prints only the entry count; for example, three skus give "UserVipEntity{skuIds=3}".
        return "UserVipEntity{skuIds=" + skuIds.size() + "}";
    }
}
