/*
 * Checks that the guide-type DAO writes rows to the app's database and reads them back by the Type
 * column. Two rows with different types go in, and the query must return only the matching one
 * with its id, name and number intact.
 */
package com.fennerel.db.dao.impl;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.fennerel.db.model.BSFW_GuideType;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BSFW_GuideTypeDaoImplTest {

    /**
     * Builds an unsaved row from its four fields.
     */
    private static BSFW_GuideType type(String id, String name, String type, int num) {
        BSFW_GuideType guideType = new BSFW_GuideType();
        guideType.setServerId(id);
        guideType.setServerName(name);
        guideType.setType(type);
        guideType.setNum(num);
        return guideType;
    }

    @Test
    public void rowsReadBackByType() {
        BSFW_GuideTypeDaoImpl dao = new BSFW_GuideTypeDaoImpl(RuntimeEnvironment.getApplication());
        dao.insert(type("gr01", "生育收养", "gr", 2));
        dao.insert(type("qy01", "设立变更", "qy", 3));
        // Only the selection and its argument are given; the other query parts are null.
        List<BSFW_GuideType> list = dao.find(null, "Type=?", new String[] { "qy" }, null, null, null, null);
        assertEquals(1, list.size());
        assertEquals("qy01", list.get(0).getServerId());
        assertEquals("设立变更", list.get(0).getServerName());
        assertEquals(3, list.get(0).getNum());
    }
}
