/*
 * Declares no members and takes everything it offers from e_2.
 */
package kotlin.a

class b_2 : e_2()
