/*
 * Fills the four view fields of a class-selection row holder by id, casting each view to its field
 * type; findRequiredView fails when an id is absent. unbind sets the same four fields back to
 * null.
 */
package com.milabex.client.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milabex.client.R;

public class SelectClassListAdapter$ViewHolder$$ViewBinder<T extends SelectClassListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nameTV, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.nameTV, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.selectIV, "field 'selectIV'");
    target.selectIV = finder.castView(view, R.id.selectIV, "field 'selectIV'");
    view = finder.findRequiredView(source, R.id.imageIV, "field 'imageIV'");
    target.imageIV = finder.castView(view, R.id.imageIV, "field 'imageIV'");
    view = finder.findRequiredView(source, R.id.codeTV, "field 'codeTV'");
    target.codeTV = finder.castView(view, R.id.codeTV, "field 'codeTV'");
  }

  /**
   * Clears exactly the fields set in bind, releasing the holder's references to the row's views.
   */
  @Override
  public void unbind(T target) {
    target.nameTV = null;
    target.selectIV = null;
    target.imageIV = null;
    target.codeTV = null;
  }
}
