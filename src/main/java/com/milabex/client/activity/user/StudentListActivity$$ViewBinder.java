/*
 * Assigns the activity's gridView field from the layout view with id gridView when bound, failing
 * if the view is missing or of another type. unbind sets the field back to null.
 */
package com.milabex.client.activity.user;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.milabex.client.R;

public class StudentListActivity$$ViewBinder<T extends StudentListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
        target.gridView = (GridView) finder.castView(view, R.id.gridView, "field 'gridView'");
    }

    @Override
    public void unbind(T target) {
        target.gridView = null;
    }
}
