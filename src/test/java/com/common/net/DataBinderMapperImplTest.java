/*
 * Checks that the module's data-binding mapper binds no layouts. It depends only on the base
 * adapters mapper and knows only BR id 0, named "_all". It maps layout tags, null included, to 0
 * and returns null binders for a single view, an array of views and a null array.
 */
package com.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.databinding.DataBinderMapper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    @Test
    public void mapsNoLayoutsAndOnlyTheAllBrId() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        List<DataBinderMapper> dependencies = mapper.collectDependencies();
        assertEquals(1, dependencies.size());
        assertTrue(dependencies.get(0) instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);

        assertEquals("_all", mapper.convertBrIdToString(0));
        assertNull(mapper.convertBrIdToString(1));
        // A layout id of 0 means the tag is not known to this mapper.
        assertEquals(0, mapper.getLayoutId(null));
        assertEquals(0, mapper.getLayoutId("layout/any_0"));

        View view = new View(RuntimeEnvironment.getApplication());
        assertNull(mapper.getDataBinder(null, view, 1));
        assertNull(mapper.getDataBinder(null, new View[]{view}, 1));
        // The cast selects the View[] overload, so a null array is passed rather than a null
        // single view.
        assertNull(mapper.getDataBinder(null, (View[]) null, 1));
    }
}
