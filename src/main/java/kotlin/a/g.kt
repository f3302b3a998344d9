package kotlin.a

import java.util.ArrayList
import java.util.Arrays

internal object g {
    @JvmStatic
    fun <T : Any> a(os: Array<T?>, isJava: Boolean): Array<Any?> {
        return b(os, isJava)
    }

    @JvmStatic
    fun <T> a(): List<T> {
        // Unchecked cast; the caller chooses T.
        return n.a as List<T>
    }

    @JvmStatic
    fun Collection<*>.a(): kotlin.b.c_2 {
        // For an empty collection this gives 0 to -1.
        return kotlin.b.c_2(0, size - 1)
    }

    @JvmStatic
    fun <T : Any?> a(vararg elements: T?): ArrayList<T?> {
        // An empty vararg gives a fresh empty list without calling a_2.
        return if (elements.size == 0) ArrayList() else ArrayList(a_2(elements, true) as Collection<T?>)
    }

    // Returns the array itself when allowed and it already is an Object[], otherwise a copy typed as Object[]
    private fun <T : Any?> b(os: Array<T?>, isJava: Boolean): Array<Any?> {
        // The copy always has runtime type Object[], for example a String[] of size 3 becomes an
        // Object[] of size 3.
        return if (isJava && os.javaClass == Array<Any?>::class.java) os as Array<Any?> else Arrays.copyOf(os, os.size, Array<Any?>::class.java)
    }
}
