/*
 * Checks how OrangeDataHandler reads a parsed answer: the entity object as a map with or without
 * Gson, chosen entity values as a list, and the pageEntity array as maps or beans through Gson
 * TypeTokens. It also checks OrangeHttpBiz's total. Only parsing is involved, with no network.
 */
package com.brinozo.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrangeDataHandlerTest {

    /**
     * The field names match the pageEntity keys, so Gson can fill them by name.
     */
    public static class Card {
        String cardID;
        int money;
    }

    @Test
    public void readsTheEntityMapAndItsValues() throws Exception {
        JSONObject answer = new JSONObject("{\"errCode\":0,\"entity\":{\"roomID\":\"r1\",\"points\":5,\"phone\":\"13800000000\"}}");
        Map<String, Object> entity = OrangeDataHandler.getMapWithEntityNoGson(answer);
        assertEquals("r1", entity.get("roomID"));
        // The non-Gson map keeps the JSON integer 5. The Gson map below holds 5.0, because Gson
        // turns JSON numbers into Double when the target type is Object.
        assertEquals(5, entity.get("points"));
        assertEquals(5.0, OrangeDataHandler.getMapWithEntity(answer).get("points"));
        // Values come back in the order of the requested keys, phone before roomID.
        assertEquals(Arrays.asList("13800000000", "r1"), OrangeDataHandler.getValueListWithEntity(answer, "phone", "roomID"));
        // An answer without an entity gives null rather than an empty map.
        assertNull(OrangeDataHandler.getMapWithEntityNoGson(new JSONObject("{\"errCode\":0}")));
    }

    @Test
    public void readsAPageOfRowsAsMapsOrBeansAndItsTotal() throws Exception {
        JSONObject answer = new JSONObject("{\"errCode\":0,\"total\":12,\"pageEntity\":[{\"cardID\":\"a\",\"money\":3},{\"cardID\":\"b\",\"money\":4}]}");
        List<Map<String, Object>> rows = OrangeDataHandler.getListFromJsonWithPageEntity(answer,
                new TypeToken<List<Map<String, Object>>>() {}.getType(), null, null);
        assertEquals("b", rows.get(1).get("cardID"));
        // The same page is read from the JSON text instead of the JSONObject, this time as Card
        // beans.
        List<Card> cards = OrangeDataHandler.getListFromJsonWithPageEntity(answer.toString(),
                new TypeToken<List<Card>>() {}.getType(), null, null);
        assertEquals(4, cards.get(1).money);
        assertEquals(12, OrangeHttpBiz.getTotalNum(answer));
        // With errCode 500 and no pageEntity, the result is an empty list, not null.
        assertTrue(OrangeDataHandler.getListFromJson(new JSONObject("{\"errCode\":500}"), "pageEntity", null, null, null).isEmpty());
    }
}
