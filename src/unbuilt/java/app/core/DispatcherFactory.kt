/*
 * Resolves an Executor from the container passed to d and wraps it in u0_2. The constructor's
 * typeCode picks which x4 type is paired with Executor as the lookup key. The companion holds five
 * shared presets, and codes 0 and 4 both fall to the else branch.
 */
package app.core

import com.google.firebase.messaging.r_2
import java.util.concurrent.Executor
import lb.u0_2
import y4.d_2
import y4.o

internal class DispatcherFactory(private val typeCode: Int) : d_2<Any> {
    override fun d(container: r_2): u0_2 {
        val source: r_2
        val qualified: o<*>
        when (typeCode) {
            1 -> {
                source = container
                qualified = o(x4.a_2::class.java, Executor::class.java)
            }
            2 -> {
                source = container
                qualified = o(x4.c_2::class.java, Executor::class.java)
            }
            3 -> {
                source = container
                qualified = o(x4.b_2::class.java, Executor::class.java)
            }
            else -> {
                source = container
                qualified = o(x4.d_2::class.java, Executor::class.java)
            }
        }

        // The cast fails with ClassCastException if the container returns something that is not an
        // Executor for the chosen key.
        return u0_2(source.c(qualified) as Executor)
    }

    companion object {
        val backgroundFactory = DispatcherFactory(1)
        val blockingFactory = DispatcherFactory(2)
        /**
         * Code 0 has no branch of its own, so this preset resolves the same key as liteFactory.
         */
        val defaultFactory = DispatcherFactory(0)
        val liteFactory = DispatcherFactory(4)
        val lightweightFactory = DispatcherFactory(3)
    }
}
