/*
 * Callbacks for the special-class course page: class info carrying the share-unlock state, whether
 * chapters exist, and the user's share-unlock token.
 */
package com.evdanix.ai_class.ui_new.course.view.special;

import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;

/**
 * 专项班的课程页：班级信息（分享解锁状态）、是否有章节、分享解锁的令牌
 */
public interface SpecialCourseView {
    void setClassInfo(ClassShortInfo info);

    void setTopIconVisible(boolean isHasChapter);

    void setUserToken(UserReceiveTokenEntity userToken);
}
