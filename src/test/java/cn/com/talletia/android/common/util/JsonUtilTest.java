/*
 * Tests that JSON written by JsonUtil reads back through JsonUtil with a TypeToken and through
 * plain Gson, and that JsonUtil accepts a list whose single item is unquoted.
 */
package cn.com.talletia.android.common.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class JsonUtilTest {

    static class Item {
        String domain;
        String ip;
        Item(String domain, String ip) {
            this.domain = domain;
            this.ip = ip;
        }
    }

    @Test
    public void whatJsonUtilWritesReadsBackThroughJsonUtilAndGson() {
        // Two items, so reading index 1 also checks that order survives the round trip.
        List<Item> items = Arrays.asList(new Item("cn", "sso.example"), new Item("en", "sso-en.example"));
        String json = JsonUtil.toJson(items);

        // SecurityAuthUtils reads with a TypeToken, UACAuthDataFileManager with plain Gson
        ArrayList<Item> viaJsonUtil = JsonUtil.fromJson(json, new TypeToken<ArrayList<Item>>() {});
        List<Item> viaGson = new Gson().fromJson(json, new TypeToken<List<Item>>() {}.getType());
        assertEquals("sso-en.example", viaJsonUtil.get(1).ip);
        assertEquals("cn", viaGson.get(0).domain);
        // toJson with a second argument of true still reads back as a single Item.
        assertEquals("sso.example", JsonUtil.fromJson(JsonUtil.toJson(items.get(0), true), Item.class).ip);
    }

    @Test
    public void readsTheUnquotedDefaultOfTheDomainIpList() {
        // SecurityAuthUtils.readSelectedDomainIPList falls back to this text when nothing is stored
        ArrayList<String> list = JsonUtil.fromJson("[mdm.vendor.example]", new TypeToken<ArrayList<String>>() {});
        // The unquoted text comes back as one string without the brackets.
        assertEquals(Arrays.asList("mdm.vendor.example"), list);
    }
}
