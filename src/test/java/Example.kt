/*
 * Robolectric walk-through of three uses in turn, printing results rather than asserting them.
 * First it starts a local stats server, sets the SDK's Context, token, app id and server address,
 * and waits for the report callback. Then it builds an ad URL with sensitive mode off and again
 * with it on. Last it shows three generated image pages in a ViewPager2 and clicks the first one.
 */
import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.sdk.openadsdk.core.h_2
import com.bytedance.sdk.openadsdk.core.m
import com.bytedance.sdk.openadsdk.core.report.StatsReporter
import com.bytedance.sdk.openadsdk.core.report.b_2
import com.yandex.mobile.ads.impl.*
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stats.StatsServer

/** What an app does with these parts, with Robolectric as the host app: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner::class)
class Example {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // Port 0 lets the system pick a free port, which is then read back to form the stats
        // address.
        val server = StatsServer.start(0)
        m.setContext(app)
        // StatsReporterTest shows that with an empty token no report is sent, so the token must be
        // set before report.
        h_2.d().setToken("example-token")
        h_2.d().setAppId(5001)
        m.h().setStatsServer("http://127.0.0.1:${server.address.port}")
        // The queue lets this thread wait up to ten seconds for whichever callback comes; poll
        // gives null if none does.
        val answers = LinkedBlockingQueue<String>()
        StatsReporter.getInstance(object : b_2 {
            override fun a() {
                answers.add("no answer")
            }

            override fun a(data: JSONObject) {
                answers.add(data.toString())
            }
        }).report(true)
        println("stats callback got: " + answers.poll(10, TimeUnit.SECONDS))
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0)

        val sensitiveMode = SensitiveModeProvider()
        val environment = EnvironmentConfiguration("ads.example/v1/ad", "app-1", "en_US", listOf("page" to "home"))
        val advertising = AdvertisingConfiguration("ad-id-1", "gaid", false)
        val composer = AdUrlComposer()
        println("ad url: " + composer.buildUrl(app, environment, advertising, sensitiveMode))
        // The same provider object is flipped, and the next buildUrl reads it, so the second URL
        // lacks the advertising id and device fields.
        sensitiveMode.isEnabled = true
        println("ad url, sensitive mode: " + composer.buildUrl(app, environment, advertising, sensitiveMode))
        // Prints whatever the factory returns for these two providers, here a
        // ContextBoundProvider.
        println("factory gives: " + ContextDependentFactory({ app }, { sensitiveMode }).get())

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val factory = ImageViewFactory { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888) }
        val pager = ViewPager2(activity)
        // The click on a page is expected to reach this pager listener, as ImageViewFactoryTest
        // asserts.
        pager.setOnClickListener { println("pager got the click") }
        pager.adapter = object : RecyclerView.Adapter<ImageViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = factory.createView(parent)
            override fun onBindViewHolder(holder: ImageViewHolder, position: Int) = holder.imageViewBinder.bind()
            override fun getItemCount() = 3
        }
        activity.setContentView(pager)
        // Running the queued main-looper work lets the pager lay out its pages before the child
        // lookup below.
        shadowOf(Looper.getMainLooper()).idle()
        (pager.getChildAt(0) as RecyclerView).getChildAt(0).performClick()
    }
}
