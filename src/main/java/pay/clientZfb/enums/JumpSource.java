/*
 * Each constant carries a type string that getType returns. study carries "study".
 */
package pay.clientZfb.enums;

/**
 * 打开商品页的来源，随地址带给网页统计。
 */
public enum JumpSource {
    study("study");

    private final String type;

    JumpSource(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
