/*
 * Shared base for one-dimensional barcode writers, plus general helpers. A subclass supplies
 * encodeBits, and g turns those bits into a matrix of bars, scaled and centred. The companion
 * covers bit-run filling, adapting to a listenable future, building a data store, starting
 * threads, escaping bytes and zig-zag decoding.
 */
package app.core

import android.content.Context
import app.continuation.ProduceFile
import callbacks.ProduceFileAdapter
import com.google.android.gms.internal.play_billing.j1_2
import futures.FutureTag
import handlers.Limiter
import java.io.File
import java.util.EnumMap
import lb.e0_2
import lb.l0_2
import migration.InitialMigration
import n0.f0_2
import n0.i0_2
import n0.j0_2
import n0.z0_2
import t.k_2
import t.l_2
import threads.BlockThread
import u6.a_2
import u6.c_2
import x6.b_2

internal abstract class OneDimensionalWriter : c_2 {

    abstract fun encodeBits(contents: String): BooleanArray


    
    /**
     * A MARGIN hint must parse as an Int, otherwise toInt throws NumberFormatException.
     */
    override fun g(contents: String, size: Int, hints: EnumMap<a_2, *>): b_2 {
        if (contents.isEmpty()) throw IllegalArgumentException("Found empty contents")

        val fallbackMargin = defaultMargin
        val margin = if (hints.containsKey(a_2.MARGIN)) {
            hints[a_2.MARGIN].toString().toInt()
        } else {
            fallbackMargin
        }
        val code: BooleanArray = encodeBits(contents)
        val fullWidth = code.size + margin
        // The size argument is not used: the matrix is at least 200 wide and always 200 high
        val maxW = 200.coerceAtLeast(fullWidth)
        val maxH = 200.coerceAtLeast(1)
        // Example: 95 bits with margin 10 give fullWidth 105, maxW 200 and multiple 1. Any code
        // wider than 200 also gets multiple 1.
        val multiple = maxW / fullWidth

        // Centres the bars and leaves the leftover width split as quiet zone. For the 95-bit
        // example this is (200 - 95) / 2 = 52.
        var left = (maxW - (code.size * multiple)) / 2

        return b_2(maxW, maxH).apply {
            for (bit in code) {
                // Each true bit fills a full-height column block that is multiple wide, while a
                // false bit only advances left.
                if (bit) c(left, 0, multiple, maxH)
                left += multiple
            }
        }
    }


    /**
     * Subclasses may override this to change the quiet zone used when no MARGIN hint is given.
     */
    open val defaultMargin: Int
        get() = 10

    internal companion object {
        // Writes alternating runs of color into target from pos and returns the total width written
        fun fillRuns(target: BooleanArray, pos: Int, runs: IntArray, color: Boolean): Int {
            var pos1 = pos
            var newColor = color
            var runW = 0
            // Example: runs [2, 1] from pos 0 with color true set indices 0 and 1 to true and
            // index 2 to false, and return 3. The caller must size target so that pos plus the sum
            // of runs fits.
            for (run in runs) {
                for (run in 0 until run)
                    target[pos1++] = newColor
                runW += run
                newColor = !newColor
            }
            return runW
        }

        fun <T> e0_2<T>.asListenableFuture(): k_2<T> {
            val completer = t.i_2<T>()
            // The future is built around the completer and then linked back into it, so the
            // completer can settle it.
            completer.c = l_2()
            val future = k_2(completer)
            completer.b = future
            completer.a = FutureTag::class.java
            try {
                // The completion handler settles the future through the completer
                val callback = z0_2(completer, this, 1)
                F(true, l0_2(1, callback))
                completer.a = "Deferred.asListenableFuture"
            }
            catch (e: Exception) {
                // If registering the handler throws, the exception is passed straight to the
                // future instead of being thrown to the caller.
                future.e.l(e)
            }
            return future
        }

        fun createDataStore(migrations: List<*>, scope: qb.c_2, produceFile: ProduceFile): r0.d_2 {
            // Static access that initializes the storage class first
            j0_2.d
            val storage = j0_2(
                r0.h_2.a,
                i0_2.d,
                ProduceFileAdapter(
                    4,
                    produceFile,
                ),
            )
            // The storage is wrapped with a single InitialMigration holding the given migrations,
            // a Limiter of 10 and the caller's scope. The result is then wrapped twice in r0.d_2.
            val dataStore = f0_2(
                storage,
                listOf(InitialMigration(migrations, null, 3)),
                Limiter(10),
                scope,
            )
            return r0.d_2(r0.d_2(dataStore))
        }

        fun getDataStoreFile(context: Context, fileName: String) =
            File(context.applicationContext.filesDir, t.a_2.d("datastore/", fileName))
        

        fun startThread(name: String? = null, priority: Int = -1, block: () -> Unit) {
            BlockThread(block).apply {
                // The default of -1, and any value of 0 or below, leaves the thread's priority
                // unchanged. A null name keeps the default name.
                if (priority > 0) setPriority(priority)
                if (name != null) setName(name)
                // The thread starts at once, so the caller gets no handle to join it.
                start()
            }
        }

        /**
         * Produces C-style escapes: quotes, backslash and common control bytes get named escapes,
         * and printable ASCII 32 to 126 passes through.
         */
        fun escapeBytes(bytes: j1_2) = StringBuilder(bytes.d()).apply {
            for (i in 0 until bytes.d()) {
                val byteValue = bytes.a(i).toInt()
                when (byteValue) {
                    34 -> append("\\\"")
                    39 -> append("\\\'")
                    92 -> append("\\\\")
                    7 -> append("\\a")
                    8 -> append("\\b")
                    12 -> append("\\f")
                    10 -> append("\\n")
                    13 -> append("\\r")
                    9 -> append("\\t")
                    11 -> append("\\v")
                    else ->
                        if (byteValue >= 32 && byteValue <= 126) append(byteValue.toChar())
                        else {
                            // Any other byte becomes a backslash and three octal digits taken from
                            // its low eight bits. For example, 200 becomes \310 and 0 becomes
                            // \000.
                            append('\\')
                            append((48 + (byteValue ushr 6 and 3)).toChar())
                            append((48 + (byteValue ushr 3 and 7)).toChar())
                            append((48 + (byteValue and 7)).toChar())
                        }
                }
            }
        }.toString()

        /**
         * Zig-zag decoding maps 0, 1, 2, 3, 4 to 0, -1, 1, -2, 2. For example, 3 gives 1 xor -1 =
         * -2.
         */
        fun decodeZigZag32(x: Int) = x.ushr(1) xor -(x and 1)

        fun decodeZigZag64(x: Long) = x.ushr(1) xor -(x and 1)
    }
}
