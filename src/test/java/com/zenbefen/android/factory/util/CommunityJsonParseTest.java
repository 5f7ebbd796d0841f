/*
 * Exercises CommunityJsonParse on hand-written forum JSON. getColumnData turns an array into
 * column beans, and getModuleHeaderList turns one forum detail into a list of header beans. The
 * assertions fix how ids, follow flags and picture objects come through.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.bean.CommunityColumnBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommunityJsonParseTest {

    @Test
    public void forumListKeepsFollowStateAndJoinsPictureUrl() {
        // The plain string in the middle of the array is not an object, and the expected size of
        // two shows it is skipped. The numeric id 7 must come back as the string "7".
        ArrayList<CommunityColumnBean> list = CommunityJsonParse.getColumnData("["
                + "{\"id\":7,\"title\":\"音乐\",\"cares_num\":\"12\",\"is_care\":\"1\","
                + "\"indexpic\":{\"host\":\"http://h/\",\"dir\":\"d/\",\"filepath\":\"p/\",\"filename\":\"a.jpg\",\"imgwidth\":\"40\"}},"
                + "\"not an object\","
                + "{\"id\":\"8\",\"user_name\":\"fan\",\"avatar\":{\"host\":\"http://h/\",\"filename\":\"b.png\"}}]");
        assertEquals(2, list.size());
        assertEquals("7", list.get(0).getId());
        assertEquals("1", list.get(0).getIs_care());
        // The picture address is host, dir, filepath and filename joined in that order. An entry
        // with no avatar object gets a null avatar, not an empty one.
        assertEquals("http://h/d/p/a.jpg", list.get(0).getPicUrl().getUrl());
        assertNull(list.get(0).getAvatar());
        assertEquals("http://h/b.png", list.get(1).getAvatar().getUrl());
        // A top-level object instead of an array yields an empty list, not null or an exception.
        assertTrue(CommunityJsonParse.getColumnData("{\"ErrorCode\":\"x\"}").isEmpty());
    }

    @Test
    public void forumDetailIsReadFromAnObjectOrAnArray() {
        String forum = "{\"id\":\"3\",\"title\":\"版块\",\"is_my_care\":\"0\","
                + "\"managerinfo\":[{\"avatar\":{\"host\":\"http://h/\",\"filename\":\"m.jpg\"}}]}";
        CommunityBBSBean fromObject = CommunityJsonParse.getModuleHeaderList(forum).get(0);
        assertEquals("3", fromObject.getId());
        assertEquals("0", fromObject.getIs_my_care());
        assertEquals("http://h/m.jpg", fromObject.getManagerinfo().get(0).getAvatar().getUrl());
        // The same forum wrapped in an array must parse to the same first bean.
        assertEquals("版块", CommunityJsonParse.getModuleHeaderList("[" + forum + "]").get(0).getTitle());
    }
}
