/*
 * Fills the view fields of a message-row holder from a row view and clears them again. bind looks
 * up each id through the finder. findRequiredView fails when an id is absent, and castView
 * converts the result to the field's declared type. unbind sets the same eleven fields back to
 * null, so the holder no longer refers to that row's views.
 */
package com.milabex.client.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milabex.client.R;
import com.joey.library.view.GridViewForScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type bound on T lets the binder write the package-visible fields of
 * MessageListAdapter.ViewHolder directly.
 */
public class MessageListAdapter$ViewHolder$$ViewBinder<T extends MessageListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dateLL, "field 'dateLL'");
    target.dateLL = finder.castView(view, R.id.dateLL, "field 'dateLL'");
    view = finder.findRequiredView(source, R.id.dateTV, "field 'dateTV'");
    target.dateTV = finder.castView(view, R.id.dateTV, "field 'dateTV'");
    view = finder.findRequiredView(source, R.id.lineV, "field 'lineV'");
    // lineV is declared as a plain View, so the found view is assigned without castView; dividerV
    // below works the same way.
    target.lineV = view;
    view = finder.findRequiredView(source, R.id.nameTV, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.nameTV, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.imageIV, "field 'imageIV'");
    target.imageIV = finder.castView(view, R.id.imageIV, "field 'imageIV'");
    view = finder.findRequiredView(source, R.id.timeTV, "field 'timeTV'");
    target.timeTV = finder.castView(view, R.id.timeTV, "field 'timeTV'");
    view = finder.findRequiredView(source, R.id.contentTV, "field 'contentTV'");
    target.contentTV = finder.castView(view, R.id.contentTV, "field 'contentTV'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.pointIV, "field 'pointIV'");
    target.pointIV = finder.castView(view, R.id.pointIV, "field 'pointIV'");
    view = finder.findRequiredView(source, R.id.fromTV, "field 'fromTV'");
    target.fromTV = finder.castView(view, R.id.fromTV, "field 'fromTV'");
    view = finder.findRequiredView(source, R.id.dividerV, "field 'dividerV'");
    target.dividerV = view;
  }

  /**
   * Must clear exactly the fields that bind sets; a field added to bind but not here keeps its
   * view after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.dateLL = null;
    target.dateTV = null;
    target.lineV = null;
    target.nameTV = null;
    target.imageIV = null;
    target.timeTV = null;
    target.contentTV = null;
    target.gridView = null;
    target.pointIV = null;
    target.fromTV = null;
    target.dividerV = null;
  }
}
