/*
 * Tests the dispatcher in many roles: flag lookups, tag-aware logging, view roots by kind, and
 * finding views within parent bounds. It also covers relaying barcode points, caching lists under
 * a three-class key, stream and bitmap decode callbacks, servlet configuration, and binding a
 * context to a dependency. Each test builds the dispatcher from the arguments its role needs and,
 * where the role keeps state there, inspects its first or second field.
 */
package app.dispatch

import android.graphics.Bitmap
import android.util.Log
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import analytics.EventEntry

import androidx.recyclerview.widget.RecyclerView

import bitmap.BitmapRecycler

import bounds.BoundsCallback

import collection.CompactMap

import com.fongmi.android.tv.ui.custom.CustomRecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.DecoratedBarcodeView

import common.FlagSet

import core.MarkableInputStream

import inject.ValueProvider

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections

import loading.ClassTripleKey
import loading.ExceptionCatcher

import logging.LogAdapter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

import scan.ScanCallback
import scan.ScanResult

import server.ServerContext

import servlet.ServletDefinition
import servlet.ServletHandler

import transport.BoundContext
import transport.ContextDependency

@RunWith(RobolectricTestRunner::class)
class RolesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun flagsReadForEvents() {
        // Key 3 is true and key 5 is false.
        val flags = SparseBooleanArray().apply { put(3, true); put(5, false) }
        val events = SparseArray<Any>().apply { put(3, EventEntry(10L)); put(5, EventEntry(20L)) }
        val d = EventDispatcher(FlagSet(flags), events)
        assertTrue(d.isFlagSet(3))
        assertFalse(d.isFlagSet(5))
        // The event stored under key 5 is reachable through second as the same object.
        assertSame(events[5], (d.second as SparseArray<*>)[5])
    }

    @Test
    fun loggingRules() {
        // second holds the log adapters and first holds a tag for each thread. Setting first to
        // Demo sends the next message under that tag.
        val d = EventDispatcher(0)
        (d.second as ArrayList<LogAdapter>).add(LogAdapter())
        (d.first as ThreadLocal<String?>).set("Demo")
        // The arguments are applied, so %d with 3 logs "3 items".
        d.logFormatted(Log.INFO, "%d items", 3)
        // An empty message is replaced by a fixed placeholder.
        d.logFormatted(Log.INFO, "")
        d.logObject(intArrayOf(1, 2))
        // The Demo tag covers only the first message, while the placeholder and the array both log
        // under App, the array in its bracketed form.
        assertEquals(listOf("3 items"), ShadowLog.getLogsForTag("Demo").map { it.msg })
        assertEquals(listOf("Empty/NULL log message", "[1, 2]"), ShadowLog.getLogsForTag("App").map { it.msg })
    }

    @Test
    fun rootPerKind() {
        val linear = LinearLayout(context)
        val custom = CustomRecyclerView(context)
        val recycler = RecyclerView(context)
        // The int selects how the root is read. With 19 and 22 the given view comes back, and with
        // 0 a RecyclerView does too.
        assertSame(linear, EventDispatcher(linear, null, 19, true).getRoot())
        assertSame(custom, EventDispatcher(custom, null, 22, true).getRoot())
        assertSame(recycler, EventDispatcher(recycler, null, 0, true).getRoot())
        // 21 with a LinearLayout fails its cast.
        assertTrue(runCatching { EventDispatcher(linear, null, 21, true).getRoot() }.exceptionOrNull() is ClassCastException)
    }

    @Test
    fun boundsFindVisibleChildren() {
        // Child spans against a parent running from 0 to 100: the first child starts before the
        // parent, the second lies inside, and the third runs past its end.
        val bounds = listOf(-10 to 10, 0 to 50, 60 to 120)
        val children = bounds.map { View(context) }
        val d = EventDispatcher(object : BoundsCallback {
            override fun getChildAt(index: Int) = children[index]
            override fun getParentStart() = 0
            override fun getParentEnd() = 100
            override fun getChildStart(view: View) = bounds[children.indexOf(view)].first
            override fun getChildEnd(view: View) = bounds[children.indexOf(view)].second
        })
        // With these flags, the search over indexes 0 to 3 returns the child that lies fully
        // inside.
        assertSame(children[1], d.findViewInRange(0, 3, 24579, 0))
        // Acceptable: starts before the parent's end. Without a preferred match, the last one wins.
        assertSame(children[2], d.findViewInRange(0, 3, 0, 0x0040))
        // Searching backward from index 2 to -1, the last acceptable child met is children[0].
        assertSame(children[0], d.findViewInRange(2, -1, 0, 0x0040))
        // A range from 1 to 1 holds no index, so nothing is found.
        assertNull(d.findViewInRange(1, 1, 24579, 0))
        // scrollToView gives true for the child inside the bounds and false for the one past the
        // parent's end.
        assertTrue(d.scrollToView(children[1]))
        assertFalse(d.scrollToView(children[2]))
        // 5 and 2 give 2, and 9 and 3 give 3, which matches integer division dropping a partial
        // row.
        assertEquals(2, EventDispatcher.countFullRows(5, 2))
        assertEquals(3, EventDispatcher.countFullRows(9, 3))
    }

    @Test
    fun barcodePointsRelayed() {
        val got = ArrayList<Any?>()
        val wrapped = object : ScanCallback {
            override fun addResultPoints(list: List<*>) { got.add(list.size) }
            override fun forwardEvent(result: ScanResult?) { got.add(result) }
        }
        val view = DecoratedBarcodeView(context)
        val d = EventDispatcher(wrapped, view, 0, true)
        // Twenty-five points are sent through the dispatcher.
        d.addResultPoints(List(25) { ResultPoint(it.toFloat(), 0f) })
        val result = ScanResult(Result("text", null, null, BarcodeFormat.QR_CODE))
        d.forwardEvent(result)
        // view.b.g ends up with 20 entries, while the wrapped callback sees all 25.
        assertEquals(20, view.b.g.size)
        // The wrapped callback gets the point count first, then the same result object.
        assertEquals(listOf(25, result), got)
    }

    @Test
    fun listCachedUnderThreeClasses() {
        val d = EventDispatcher(8)
        val list = listOf("a")
        // The list goes into the CompactMap held as second, keyed by the three classes in order.
        d.cacheList(String::class.java, Int::class.java, Long::class.java, list)
        assertSame(list, (d.second as CompactMap<Any, Any>)[ClassTripleKey(String::class.java, Int::class.java, Long::class.java)])
    }

    @Test
    fun decodeCallbacks() {
        val stream = MarkableInputStream(ByteArrayInputStream(ByteArray(32)), 8)
        stream.mark(64)
        // After a mark with a 64-byte limit, resetBuffer brings markLimit back to the 8 given at
        // construction.
        EventDispatcher(stream, null, 0, true).resetBuffer()
        assertEquals(8, stream.markLimit)
        // Nine bytes are read, one more than the limit of 8, before the reset is tried.
        stream.read(ByteArray(9))
        // The mark no longer grows the buffer past its size, so it is dropped.
        assertTrue(runCatching { stream.reset() }.exceptionOrNull() is IOException)

        val failure = IOException("broken")
        val catcher = ExceptionCatcher(object : InputStream() {
            override fun read(): Int = throw failure
        })
        // The catcher swallows the read failure and returns -1 as end of stream.
        assertEquals(-1, catcher.read())
        val pool = BitmapRecycler()
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        // With no caught failure, the bitmap is delivered and nothing goes back to the pool.
        EventDispatcher(null, ExceptionCatcher(ByteArrayInputStream(ByteArray(1))), 0, true).deliverBitmap(bitmap, pool)
        assertTrue(pool.bitmaps.isEmpty())
        // After a caught failure, deliverBitmap rethrows that same exception and puts the bitmap
        // back in the pool.
        assertSame(failure, runCatching { EventDispatcher(null, catcher, 0, true).deliverBitmap(bitmap, pool) }.exceptionOrNull())
        assertEquals(listOf(bitmap), pool.bitmaps)
    }

    @Test
    fun servletConfigReadsDefinition() {
        val serverContext = ServerContext("/app")
        val d = EventDispatcher(ServletDefinition("files", hashMapOf<String?, String?>("root" to "/srv"), ServletHandler(serverContext)))
        // Parameters and their names come from the definition's map, and the context comes through
        // its handler.
        assertEquals("/srv", d.getInitParameter("root"))
        assertEquals(listOf("root"), Collections.list(d.getInitParameterNames()))
        assertSame(serverContext, d.getServletContext())
        assertEquals("files", d.getServletName())
        // A null parameter map gives null lookups and an empty name enumeration, not an exception.
        val bare = EventDispatcher(ServletDefinition("bare", null, ServletHandler(serverContext)))
        assertNull(bare.getInitParameter("root"))
        assertFalse(bare.getInitParameterNames().hasMoreElements())
    }

    @Test
    fun providerBindsContext() {
        val dependency = ContextDependency("clock")
        // get combines one value from each provider into a BoundContext.
        val bound = EventDispatcher(ValueProvider { context }, ValueProvider { dependency }, 0, true).get() as BoundContext
        assertSame(context, bound.context)
        assertSame(dependency, bound.dependency)
    }
}
