/*
 * Checks the Retrofit layer and the greenDAO store against the local test server. The first test
 * registers through getUserInfo and saves the returned uid. It then checks that a later request
 * carries the shared query parameters and a cookie the server maps back to that user, and that the
 * log service sends the same cookie. The second test inserts rows, clears the cached session and
 * opens the database again. The third checks that the Gson adapter factory reads a null string
 * field as "".
 */
package com.valvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.GsonBuilder;
import com.ixrovo.ServerSupport;
import com.valvato.greenbean.ChannelItem;
import com.valvato.greenbean.DaoSession;
import com.valvato.greenbean.LikeState;
import com.valvato.greenbean.User;
import com.valvato.nomalbean.ChannelConfig;
import com.valvato.utils.LangUtils;
import com.valvato.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Recorded;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest extends ServerSupport {

    @Test
    public void everyRequestCarriesTheCommonParametersAndTheSavedToken() throws Exception {
        SharedPrefUtil.saveString(context, "did", "device-7");
        // The language "hi" is expected to go out below as lang "2".
        SharedPrefUtil.saveString(context, "language", "hi");

        User user = Retrofits.getService(context).getUserInfo(LangUtils.getLang(context)).execute().body();
        // server.last gives the most recent request recorded for that path.
        Recorded register = server.last("user/areg");
        // before the server has given a uid, the temporary id stands in for it
        assertEquals("tempdevice-7", register.q("uid"));
        assertEquals("tempdevice-7", register.q("tempid"));
        // Once saved, this uid is sent in place of the temporary id.
        SharedPrefUtil.saveString(context, "uid", user.uid);

        ChannelConfig config = Retrofits.getService(context).getChannelConfig().execute().body();
        assertTrue(config.isSucc());
        Recorded request = server.last("channel/conf/get");
        assertEquals("1", request.q("mos"));
        assertEquals(Constant.APP_VER, request.q("mver"));
        assertEquals(Constant.APP_NAME, request.q("appname"));
        assertEquals(Constant.PUB_CHANEL, request.q("dcid"));
        assertEquals(user.uid, request.q("uid"));
        assertEquals("device-7", request.q("did"));
        assertEquals("2", request.q("lang"));
        assertEquals("-1", request.q("aaid"));
        // The cookie the app sent resolves on the server to the registered user, so the token from
        // registration was kept and attached.
        assertEquals(user.uid, server.store.userOfCookie(request.cookie()).uid);

        // The last five arguments are null; only the cookie this call sends is checked.
        Retrofits.getLogService(context).SendLog("1", "2", "m", "ip", "device-7", "fh", "2", "9", "v",
                null, null, null, null, null).execute();
        assertEquals(user.uid, server.store.userOfCookie(server.last("log").cookie()).uid);
    }

    @Test
    public void storedRowsSurviveTheUpgradeOfTheNextStart() {
        DaoSession session = DBhelper.getDaoSession(context);
        session.getLikeStateDao().insert(new LikeState("article-1"));
        ChannelItem channel = new ChannelItem();
        channel.setChannelId("7");
        channel.setType(1);
        channel.setLang("en");
        session.getChannelItemDao().insert(channel);

        // Clearing the cached session makes getDaoSession open the database again, as on the next
        // start.
        DBhelper.daoSession = null;
        DaoSession next = DBhelper.getDaoSession(context);

        assertEquals("article-1", next.getLikeStateDao().loadAll().get(0).getUuid());
        assertEquals("7", next.getChannelItemDao().loadAll().get(0).getChannelId());
    }

    @Test
    public void aNullStringInAnAnswerReadsAsEmpty() {
        User user = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create()
                .fromJson("{\"uid\":null,\"nickname\":\"n\"}", User.class);
        assertEquals("", user.uid);
        assertEquals("n", user.nickname);
    }
}
