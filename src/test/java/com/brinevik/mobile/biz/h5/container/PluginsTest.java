/*
 * Drives each H5 bridge plugin through the entry a page uses, via the call and open helpers of
 * ContainerTest, and reads the page's answer as the last script the WebView evaluated. Before each
 * test a new BankGateway starts and its URL becomes the SDK's inner base URL, then WebViewActivity
 * opens on PAGE; after the test the gateway stops. Plugins that go to the network answer later on
 * the main looper, so callAndWait polls until the last script changes. Per-test @Config picks one
 * of two Geocoder shadows, and a ContentProvider registered under the contacts authority feeds the
 * address book screen.
 */
package com.brinevik.mobile.biz.h5.container;

import static com.brinevik.mobile.biz.h5.container.ContainerTest.PAGE;
import static com.brinevik.mobile.biz.h5.container.ContainerTest.call;
import static com.brinevik.mobile.biz.h5.container.ContainerTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.mbank.sdk.ZjnxSdk;
import com.brinevik.mobile.biz.h5.R;
import com.brinevik.mobile.biz.h5.contacts.ContactsActivity;
import com.brinevik.mobile.component.spstore.SharedPreferenceUtil;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.ytui.widget.photo.OpenMobilePhotoActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import standin.BankGateway;

/** The H5 bridge plugins, called as a page calls them, against the gateway stand-in and Robolectric's shadows. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    private BankGateway gateway;
    private WebViewActivity a;

    @Before
    public void setUp() throws Exception {
        // The base URL is set before the activity opens, and relative plugin URLs such as
        // 'h5/echo.do' then reach this gateway, as postThroughGateway shows.
        gateway = BankGateway.start();
        ZjnxSdk.getInstance().setInnerBaseUrl(gateway.url());
        a = open(WebViewActivity.class, new Intent().putExtra("URL", PAGE));
    }

    @After
    public void tearDown() throws Exception {
        // setUp starts a gateway for every test, so each one is stopped here before the next test
        // starts its own.
        gateway.stop();
    }

    /**
     * Every answer is read back from the WebView shadow's last evaluated script, so a plugin that
     * answers nothing leaves the previous value in place; the denied-camera check relies on this.
     */
    private String last() {
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastEvaluatedJavascript();
    }

    /** Calls a plugin and waits for the page's next answer (network answers come later on the main looper). */
    private String callAndWait(String plugin, String params) throws InterruptedException {
        // The answer before the call is kept so the loop can tell when a new one arrives.
        String before = last();
        call(a, plugin, params);
        // At most 200 rounds of a 25 ms sleep plus a looper idle, about 5 s. The loop stops once
        // the last script differs from the one before the call. An answer identical to the
        // previous one uses every round and is then returned.
        for (int i = 0; i < 200 && Objects.equals(before, last()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return last();
    }

    /**
     * The looper is idled after the click, so anything the click queued on the main thread has run
     * before the caller asserts.
     */
    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void alertsAndPopup() {
        // The bridge object the page talks to is the JavaScript interface registered on the
        // WebView under JS_NAME.
        WebViewJavascriptBridgeClient bridge = (WebViewJavascriptBridgeClient) shadowOf((WebView) a.findViewById(R.id.webView))
                .getJavascriptInterface(WebViewJavascriptBridgeClient.JS_NAME);
        // The fifteen listed names must all be registered; containsAll also passes if there are
        // more.
        assertTrue(bridge.getPluginNames().containsAll(java.util.Arrays.asList("showAlert", "showClickAlert", "showPopupWindow",
                "sendSms", "getClientInfo", "setWelcomeViewFlag", "post", "getNativeCache", "setSession", "getSession",
                "locationInfo", "openMobileCamera", "addressBook", "geneQRC", "sweepQRC")));

        // The cancel button's answer is CancelFunc called with no arguments, and pressing it also
        // closes the dialog.
        call(a, "showAlert", "{Title:'提示',Message:'确认转账?',SureTitle:'确定',CancelTitle:'取消',SureFunc:'sure',CancelFunc:'cancel'}");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("确认转账?", ((TextView) alert.findViewById(R.id.messge)).getText().toString());
        click(alert, R.id.nagetiveBtn);
        assertEquals("cancel()", last());
        assertTrue(!alert.isShowing());

        // StartLoc and EndLoc mark each link's range in Message, and TextCallBack holds one target
        // per link, split at '^': 'agreement' for the first and 'notice' for the second.
        call(a, "showClickAlert", "{Message:'请阅读协议和须知',ClickTextArray:[{StartLoc:3,EndLoc:5,Color:'#2F80ED'},"
                + "{StartLoc:6,EndLoc:8,Color:'#2F80ED'}],TextCallBack:'agreement^notice',SureTitle:'同意',SureFunc:'agree'}");
        Dialog jump = ShadowDialog.getLatestDialog();
        Spanned text = (Spanned) ((TextView) jump.findViewById(R.id.messge)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Clicking the span at index 1 calls its target with empty parentheses.
        links[1].onClick(jump.findViewById(R.id.messge));
        assertEquals("notice()", last());
        click(jump, R.id.positiveBtn);
        assertEquals("agree()", last());

        // Each array item becomes a list row; clicking a row calls that row's func and dismisses
        // the popup.
        call(a, "showPopupWindow", "[{name:'转账',func:'transfer'},{name:'明细',func:'detail'}]");
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView list = popup.findViewById(R.id.h5_operator_list);
        shadowOf(list).performItemClick(1);
        assertEquals("detail()", last());
        assertTrue(!popup.isShowing());

        // An item without func: no dialog.
        call(a, "showPopupWindow", "[{name:'转账'}]");
        assertEquals(popup, ShadowDialog.getLatestDialog());
    }

    @Test
    public void smsClientInfoAndWelcomeFlag() throws Exception {
        // The phone number becomes an smsto: URI on an ACTION_SENDTO intent, which opens the SMS
        // app rather than sending a message.
        call(a, "sendSms", "{phoneNo:'95596'}");
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:95596", sms.getDataString());

        // This plugin answers during the call, so call's return value is already the answer and no
        // waiting is needed.
        assertEquals("info({\"CLIENT_OS\":\"A\",\"CLIENT_VER_NO\":\"1.0.24\"})", call(a, "getClientInfo", "{callback:'info'}"));

        // With empty params, the flag is stored as "YES" under the shared-preferences key "TAG".
        call(a, "setWelcomeViewFlag", "");
        assertEquals("YES", SharedPreferenceUtil.getInfoFromShared("TAG"));
    }

    @Test
    public void postThroughGateway() throws Exception {
        // The gateway echoes the posted params and adds SEQ, its count of requests, so this first
        // request gives SEQ 1.
        String page = "{url:'h5/echo.do',params:{ACC_NO:'6228'},success:'ok',failure:'fail'}";
        assertEquals("ok({\"ACC_NO\":\"6228\",\"SEQ\":1})", callAndWait("post", page));
        // The request the gateway received carries the page's params unchanged under "body".
        assertEquals("{\"ACC_NO\":\"6228\"}",
                new JSONObject(gateway.server().takeRequest().getBody().readUtf8()).getJSONObject("body").toString());

        // Params given as a string instead of an object reach the failure callback with a format
        // error, passed as a JSON string.
        assertEquals("fail(\"请求报文格式错误\")", callAndWait("post", "{url:'h5/echo.do',params:'x=1',success:'ok',failure:'fail'}"));
        // An unknown path makes the gateway answer 404, and that status code appears inside the
        // failure message.
        assertEquals("fail(\"服务器请求失败(404)\")", callAndWait("post", "{url:'h5/none.do',success:'ok',failure:'fail'}"));
        // Bad JSON: nothing is sent or answered.
        int count = gateway.server().getRequestCount();
        call(a, "post", "{url:");
        assertEquals(count, gateway.server().getRequestCount());
    }

    @Test
    public void nativeCacheAndSession() throws Exception {
        // Unlike post, this plugin is given the full URL, built from the gateway's own URL.
        String url = gateway.url() + "h5/echo.do";
        String page = "{version:'%s',cacheType:'1',url:'" + url + "',params:{K:1},success:'ok',failure:'fail'}";
        assertEquals("ok({\"K\":1,\"SEQ\":1})", callAndWait("getNativeCache", String.format(page, "v1")));
        // The same version again is answered during the call, without a request. The cached body
        // comes back as a JSON string, hence the escaped quotes, rather than as an object.
        assertEquals("ok(\"{\\\"K\\\":1,\\\"SEQ\\\":1}\")", call(a, "getNativeCache", String.format(page, "v1")));
        // A new version fetches again, and SEQ 2 shows it was the gateway's second request.
        assertEquals("ok({\"K\":1,\"SEQ\":2})", callAndWait("getNativeCache", String.format(page, "v2")));
        assertEquals("fail(\"服务器请求失败(404)\")", callAndWait("getNativeCache", "{version:'1',url:'" + gateway.url()
                + "h5/none.do',success:'ok',failure:'fail'}"));
        // No version: nothing is fetched.
        call(a, "getNativeCache", "{url:'" + url + "',success:'ok'}");
        // There were three requests in total: v1, v2 and the 404. The cached v1 call and the call
        // without a version sent none.
        assertEquals(3, gateway.server().getRequestCount());

        // Without cacheType the value goes to a store that getSession with cacheType '1' does not
        // read, so the next read with '1' gives null.
        call(a, "setSession", "{SESS_KEY:'user',SESS_DATA:'张三'}");
        assertEquals("got(\"张三\")", call(a, "getSession", "{SESS_KEY:'user',callback:'got'}"));
        assertEquals("got(null)", call(a, "getSession", "{SESS_KEY:'user',cacheType:'1',callback:'got'}"));
        call(a, "setSession", "{SESS_KEY:'user',SESS_DATA:'李四',cacheType:'1'}");
        // With cacheType '1' the value lands in shared preferences under SESS_KEY itself.
        assertEquals("李四", SharedPreferenceUtil.getInfoFromShared("user"));
        assertEquals("got(\"李四\")", call(a, "getSession", "{SESS_KEY:'user',cacheType:'1',callback:'got'}"));
        // setSession without SESS_DATA leaves the plain store with nothing under the key, so the
        // next plain read gives null.
        call(a, "setSession", "{SESS_KEY:'user'}");
        assertEquals("got(null)", call(a, "getSession", "{SESS_KEY:'user',callback:'got'}"));
    }

    /** The geocoder of the device, fed with one address. */
    @Implements(Geocoder.class)
    public static class FedGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // The coordinates and max are ignored: any lookup returns this one address. Its
            // locality and sub-locality become City and SubLocality in the answer.
            Address address = new Address(Locale.CHINA);
            address.setLocality("金华市");
            address.setSubLocality("兰溪市");
            return Collections.singletonList(address);
        }
    }

    /** The device's last fix is at 29.2, 119.46; GPS is off. */
    private LocationManager lastFixWithGpsOff() {
        LocationManager manager = (LocationManager) a.getSystemService(Activity.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.2);
        fix.setLongitude(119.46);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Because the provider is disabled, locationInfo shows a toast and opens the location
        // settings instead of answering.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        return manager;
    }

    @Test
    @Config(shadows = FedGeocoder.class)
    public void locationInfo() {
        LocationManager manager = lastFixWithGpsOff();

        // GPS off: settings screen; back from it with GPS on, the location is sent.
        call(a, "locationInfo", "{LocationCallBack:'loc'}");
        assertEquals("系统检测到未开启GPS定位服务,请开启", ShadowToast.getTextOfLatestToast());
        // The settings screen is started for a result, and that return is when the plugin checks
        // GPS again.
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // RESULT_CANCELED is what backing out of settings gives, and the plugin still rechecks.
        // Now GPS is on and both permissions are granted, so it answers from the last fix.
        shadowOf(a).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Latitude and longitude come from the fix set in lastFixWithGpsOff; City and SubLocality
        // come from FedGeocoder.
        assertEquals("loc({\"Latitude\":29.2,\"Longitude\":119.46,\"City\":\"金华市\",\"SubLocality\":\"兰溪市\"})", last());

        // Permission denied (in the bottom-sheet container): the error object.
        WebViewNetworkActivity sheet = open(WebViewNetworkActivity.class, new Intent().putExtra("URL", PAGE).putExtra("flag", "close"));
        // Only fine location is denied; the permission request the sheet makes is then answered as
        // denied by hand below.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        call(sheet, "locationInfo", "{LocationCallBack:'loc'}");
        int code = shadowOf(sheet).getLastRequestedPermission().requestCode;
        sheet.onRequestPermissionsResult(code, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loc({\"error\":\"无法获取经纬度\"})", shadowOf((WebView) sheet.findViewById(R.id.webView)).getLastEvaluatedJavascript());
    }

    private Bitmap sentImage() throws Exception {
        // The answer has the form img({...}). substring(4, length - 1) strips "img(" and the
        // closing parenthesis, which only works for a callback named 'img'. The "img" field is
        // Base64 image bytes, decoded with flag 0 and then into a Bitmap.
        byte[] jpeg = Base64.decode(new JSONObject(last().substring(4, last().length() - 1)).getString("img"), 0);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Test
    public void openMobileCamera() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        call(a, "openMobileCamera", "{callback:'img',data:{type:'camera',COMP_RATE:'0.8',WIDTH:'40',HEIGHT:'40'}}");
        Intent start = shadowOf(a).getNextStartedActivity();
        // The plugin only starts an intent, so the photo screen is built here from that intent and
        // set up by hand.
        OpenMobilePhotoActivity photo = Robolectric.buildActivity(OpenMobilePhotoActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(photo).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(160, 80, Bitmap.Config.ARGB_8888)));
        assertTrue(photo.isFinishing());
        Bitmap sent = sentImage();
        assertEquals(40, sent.getWidth());
        assertEquals(20, sent.getHeight());

        // From the gallery: the picked image's content.
        call(a, "openMobileCamera", "{callback:'img',data:{type:'photo'}}");
        photo = Robolectric.buildActivity(OpenMobilePhotoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked URI's content is registered on the resolver, so the photo screen can read the
        // PNG bytes through it.
        Uri picked = Uri.parse("content://media/images/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(photo.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // With no WIDTH or HEIGHT in data, the picked 30x60 image comes back 30 pixels wide.
        assertEquals(30, sentImage().getWidth());

        // Camera denied: the screen closes with no answer.
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        String before = last();
        // Only the callback is given here. The camera permission request the photo screen then
        // makes is answered as denied below.
        call(a, "openMobileCamera", "{callback:'img'}");
        photo = Robolectric.buildActivity(OpenMobilePhotoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        photo.onRequestPermissionsResult(shadowOf(photo).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(photo.isFinishing());
        assertEquals(before, last());
    }

    /** The device's contacts provider, fed with one phone number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, args and order are ignored, so every query gets the same row. addRow
            // needs exactly as many values as projection columns, so this only works while the
            // caller asks for two columns, name first.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"王芳", "13800000001"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ContactsActivity contacts() {
        // DelFunc is called when the delete button is pressed. Each call of this helper starts and
        // builds a new contacts screen, and idles the looper so it finishes loading.
        call(a, "addressBook", "{CallBack:'picked',DelFunc:'cleared'}");
        ContactsActivity screen = Robolectric.buildActivity(ContactsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void addressBook() {
        // Registering under ContactsContract.AUTHORITY routes the screen's contact queries to the
        // Contacts provider above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactsActivity screen = contacts();
        ListView list = screen.findViewById(R.id.h5_contacts_list);
        // populateItems lays out the list's rows, so the count and the item click below see them.
        shadowOf(list).populateItems();
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        // The picked row comes back as one object with name and phoneNumber, and picking it closes
        // the screen.
        assertEquals("picked({\"name\":\"王芳\",\"phoneNumber\":\"13800000001\"})", last());
        assertTrue(screen.isFinishing());

        screen = contacts();
        // The delete button calls DelFunc with no arguments.
        screen.findViewById(R.id.h5_contacts_delete).performClick();
        assertEquals("cleared()", last());

        // Permission denied: the screen closes with a notice.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_CONTACTS);
        screen = contacts();
        // The request code is taken from the screen's own permission request, so the denial is
        // delivered to that request.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals("未获得通讯录权限", ShadowToast.getTextOfLatestToast());
    }

    /** The geocoder of the device, with no service to reach. */
    @Implements(Geocoder.class)
    public static class FailingGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) throws IOException {
            // A lookup with no geocoding service available throws, so locationInfo has no city to
            // add.
            throw new IOException("Service not Available");
        }
    }

    @Test
    @Config(shadows = FailingGeocoder.class)
    public void locationInfoWithoutGeocoder() {
        LocationManager manager = lastFixWithGpsOff();
        // Both permissions are granted up front, so only the GPS switch decides what happens.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        // GPS still off on the first return from settings: settings open again, and the second return is heard.
        call(a, "locationInfo", "{LocationCallBack:'loc'}");
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // GPS was still off on the first return, so a second settings intent was started, and the
        // next result is delivered for that one.
        settings = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(a).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The address lookup fails: the coordinates alone.
        assertEquals("loc({\"Latitude\":29.2,\"Longitude\":119.46})", last());
    }
}
