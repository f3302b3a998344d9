// Stand-in for ExpectAnim (com.github.florent37:expectanim), which Maven Central does not serve.
package com.github.florent37.expectanim.listener;

import com.github.florent37.expectanim.ExpectAnim;

public interface AnimationStartListener {
    void onAnimationStart(ExpectAnim expectAnim);
}
