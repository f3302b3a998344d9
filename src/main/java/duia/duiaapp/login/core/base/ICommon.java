/*
 * Shared int constants for tab indexes and page-open direction; TabFlag lets lint restrict
 * annotated ints to the three tab values.
 */
package duia.duiaapp.login.core.base;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ICommon {
    int HOMETAB = 0;// 首页
    int CLASSTAB = 1;// 类页面
    int METAB = 2;// 我的

    //参数
    int OPEN_SUB = 0;// 进入下级页面
    int OPEN_CANCEL = 1;// 回到上级页面

    @IntDef(value = {HOMETAB, CLASSTAB, METAB})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabFlag {
    }

}
