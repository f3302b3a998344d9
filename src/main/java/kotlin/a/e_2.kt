/*
 * Linear search over an array that may hold nulls, where b returns the first matching index or -1
 * and a is true only when b finds a match.
 */
package kotlin.a

open class e_2 : d_2() {
    companion object {
        @JvmStatic
        fun <T : Any> a(os: Array<out T?>, value: T?): Boolean {
            return b(os, value) >= 0
        }

        @JvmStatic
        fun <T : Any> b(os: Array<out T?>, value: T?): Int {
            var i = 0
            val length = os.size
            // A null value matches the first null element, so searching null in ["x", null] gives
            // 1.
            if (value == null) {
                while (i < length) {
                    if (os[i] == null) {
                        return i
                    }
                    i++
                }
            } else {
                while (i < length) {
                    // Compares with equals, so searching "x" in ["x", null, "x"] gives 0.
                    if (value == os[i]) {
                        return i
                    }
                    i++
                }
            }
            return -1
        }
    }
}
