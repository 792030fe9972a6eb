/*
 * Maps layout ids and binding ids for data binding in this module and delegates to the base
 * adapters mapper through collectDependencies. Every lookup table here is empty or nearly so.
 * Because layoutIdLookup has no entries, both getDataBinder overloads skip the tag check and
 * return null. getLayoutId returns 0 for any tag, and convertBrIdToString knows only id 0.
 */
package com.common.net;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> dataBinderMappers = new ArrayList<DataBinderMapper>(1);
        dataBinderMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dataBinderMappers;
    }

    /**
     * SparseIntArray.get returns 0 for a missing key, and the getDataBinder methods read 0 as a
     * layout that does not belong here.
     */
    private static final SparseIntArray layoutIdLookup = new SparseIntArray(0);

    /**
     * A nested holder, so the table is built on the first BR id conversion.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        // Only a positive mapped id requires the view to carry a tag; otherwise the method falls
        // through to null.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag != null) {
                switch(localizedLayoutId) {
                }
            } else {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty view arrays return null before views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag != null) {
                switch(localizedLayoutId) {
                }
            } else {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }
}
