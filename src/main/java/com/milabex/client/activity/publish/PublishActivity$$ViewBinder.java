/*
 * Connects PublishActivity's fields and its single click handler to views in the activity's
 * layout. bind looks up each view by id in source through the Finder, casts it into the matching
 * field, and on clickable views attaches a listener that forwards to target.onClick(View). unbind
 * later clears the same eighteen fields so the activity no longer holds those view references. Two
 * views, selectLL and deleteIV, get only a listener and have no field. bind has to run after the
 * layout is inflated, because every lookup is required.
 */
package com.milabex.client.activity.publish;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milabex.client.R;

public class PublishActivity$$ViewBinder<T extends PublishActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The third argument of each Finder call is only the description used in the failure message
   * when a view is missing. That is why entries that also get a listener name both the field and
   * method 'onClick'.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null. A layout without one of these ids
    // therefore stops binding at that id instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.selectTV, "field 'selectTV'");
    // castView converts the found View to the field's declared type, such as TextView here and
    // FrameLayout for previewFL.
    target.selectTV = finder.castView(view, R.id.selectTV, "field 'selectTV'");
    view = finder.findRequiredView(source, R.id.classTV, "field 'classTV'");
    target.classTV = finder.castView(view, R.id.classTV, "field 'classTV'");
    view = finder.findRequiredView(source, R.id.imageIV, "field 'imageIV'");
    target.imageIV = finder.castView(view, R.id.imageIV, "field 'imageIV'");
    view = finder.findRequiredView(source, R.id.contentET, "field 'contentET'");
    target.contentET = finder.castView(view, R.id.contentET, "field 'contentET'");
    view = finder.findRequiredView(source, R.id.previewFL, "field 'previewFL'");
    target.previewFL = finder.castView(view, R.id.previewFL, "field 'previewFL'");
    view = finder.findRequiredView(source, R.id.previewIV, "field 'previewIV'");
    target.previewIV = finder.castView(view, R.id.previewIV, "field 'previewIV'");
    // From here each thumbnail slot both fills a field and gets a listener. Every listener calls
    // the same target.onClick, which tells the views apart by id.
    view = finder.findRequiredView(source, R.id.image1IV, "field 'image1IV' and method 'onClick'");
    target.image1IV = finder.castView(view, R.id.image1IV, "field 'image1IV'");
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed through unchanged so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image2IV, "field 'image2IV' and method 'onClick'");
    target.image2IV = finder.castView(view, R.id.image2IV, "field 'image2IV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image3IV, "field 'image3IV' and method 'onClick'");
    target.image3IV = finder.castView(view, R.id.image3IV, "field 'image3IV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image4IV, "field 'image4IV' and method 'onClick'");
    target.image4IV = finder.castView(view, R.id.image4IV, "field 'image4IV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image5IV, "field 'image5IV' and method 'onClick'");
    target.image5IV = finder.castView(view, R.id.image5IV, "field 'image5IV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image6IV, "field 'image6IV' and method 'onClick'");
    target.image6IV = finder.castView(view, R.id.image6IV, "field 'image6IV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image7IV, "field 'image7IV' and method 'onClick'");
    target.image7IV = finder.castView(view, R.id.image7IV, "field 'image7IV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image8IV, "field 'image8IV' and method 'onClick'");
    target.image8IV = finder.castView(view, R.id.image8IV, "field 'image8IV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image9IV, "field 'image9IV' and method 'onClick'");
    target.image9IV = finder.castView(view, R.id.image9IV, "field 'image9IV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // addImageIV, deadLineTV and publishBtn follow the same pattern: the field is stored and the
    // view is routed to onClick.
    view = finder.findRequiredView(source, R.id.addImageIV, "field 'addImageIV' and method 'onClick'");
    target.addImageIV = finder.castView(view, R.id.addImageIV, "field 'addImageIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.deadLineTV, "field 'deadLineTV' and method 'onClick'");
    target.deadLineTV = finder.castView(view, R.id.deadLineTV, "field 'deadLineTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publishBtn, "field 'publishBtn' and method 'onClick'");
    target.publishBtn = finder.castView(view, R.id.publishBtn, "field 'publishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // selectLL and deleteIV are click targets only. Nothing is stored for them, so unbind has
    // nothing to clear for these two.
    view = finder.findRequiredView(source, R.id.selectLL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.deleteIV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields that bind set. The click listeners stay attached to the views, and
   * reading any of these fields after this returns null.
   */
  @Override public void unbind(T target) {
    target.selectTV = null;
    target.classTV = null;
    target.imageIV = null;
    target.contentET = null;
    target.previewFL = null;
    target.previewIV = null;
    target.image1IV = null;
    target.image2IV = null;
    target.image3IV = null;
    target.image4IV = null;
    target.image5IV = null;
    target.image6IV = null;
    target.image7IV = null;
    target.image8IV = null;
    target.image9IV = null;
    target.addImageIV = null;
    target.deadLineTV = null;
    target.publishBtn = null;
  }
}
