/*
 * Data-binding mapper for this module that resolves no bindings of its own. Both getDataBinder
 * overloads only run the tag check and then return null, and getLayoutId and convertBrIdToString
 * report nothing. collectDependencies hands lookups on to the base-adapters mapper.
 */
package com.tools.base;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Layout IDs whose root view must carry a tag. SparseIntArray.get returns 0 for absent keys,
     * so only layouts stored with a positive value trigger the check.
     */
    public static final SparseIntArray requiredTagLayouts = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of one matches the single delegate mapper added below.
        ArrayList<DataBinderMapper> binderMappers = new ArrayList<>(1);
        binderMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return binderMappers;
    }

    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View view, final int layoutId) {
        if (requiredTagLayouts.get(layoutId) > 0) {
            final Object existingTag = view.getTag();
            if (existingTag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View[] views, final int layoutId) {
        // The array form checks only the first view, so a null or empty array returns null before
        // any indexing.
        if (views == null || views.length == 0) {
            return null;
        }
        View view = views[0];
        if (requiredTagLayouts.get(layoutId) > 0) {
            final Object existingTag = view.getTag();
            if (existingTag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
