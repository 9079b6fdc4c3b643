/*
 * Declares the data-binding view holder for fragment_diary_calendar: a CompactCalendarView, a
 * floating action button, four image buttons for the previous and next month and year, a
 * RecyclerView, a year-month TextView and a divider view. It declares no bindable variables, so it
 * only carries final view references set once by the protected constructor. The static inflate and
 * bind overloads each lead to ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * fragment_diary_calendar layout id. The overloads without a component argument supply
 * DataBindingUtil's default component.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.landenor.unodiary.unodiary2.R;

/**
 * Abstract because the data-binding library supplies the concrete binding for the layout; callers
 * get instances only through inflate or bind.
 */
public abstract class FragmentDiaryCalendarBinding extends ViewDataBinding {
  @NonNull
  public final CompactCalendarView calendarView;

  @NonNull
  public final FloatingActionButton fabInCalendar;

  @NonNull
  public final ImageButton imgBtnNextMonth;

  @NonNull
  public final ImageButton imgBtnNextYear;

  @NonNull
  public final ImageButton imgBtnPrevMonth;

  @NonNull
  public final ImageButton imgBtnPrevYear;

  @NonNull
  public final RecyclerView listCalendarDiary;

  @NonNull
  public final TextView txtCurrentYearMonth;

  @NonNull
  public final View vDivider;

  /**
   * _localFieldCount is passed to the base class, which sizes its tracking of observable fields by
   * it.
   */
  protected FragmentDiaryCalendarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CompactCalendarView calendarView, FloatingActionButton fabInCalendar,
      ImageButton imgBtnNextMonth, ImageButton imgBtnNextYear, ImageButton imgBtnPrevMonth,
      ImageButton imgBtnPrevYear, RecyclerView listCalendarDiary, TextView txtCurrentYearMonth,
      View vDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
    this.fabInCalendar = fabInCalendar;
    this.imgBtnNextMonth = imgBtnNextMonth;
    this.imgBtnNextYear = imgBtnNextYear;
    this.imgBtnPrevMonth = imgBtnPrevMonth;
    this.imgBtnPrevYear = imgBtnPrevYear;
    this.listCalendarDiary = listCalendarDiary;
    this.txtCurrentYearMonth = txtCurrentYearMonth;
    this.vDivider = vDivider;
  }

  @NonNull
  public static FragmentDiaryCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent lets the root take layout params from it; with attachToRoot true the root
    // is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiaryCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id so the data-binding library can pick the binding class that matches the
    // inflated view.
    return ViewDataBinding.<FragmentDiaryCalendarBinding>inflateInternal(inflater, R.layout.fragment_diary_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDiaryCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiaryCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root has no layout params from a container and stays detached.
    return ViewDataBinding.<FragmentDiaryCalendarBinding>inflateInternal(inflater, R.layout.fragment_diary_calendar, null, false, component);
  }

  @NonNull
  public static FragmentDiaryCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiaryCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must be the root of a fragment_diary_calendar
    // layout.
    return (FragmentDiaryCalendarBinding)bind(component, view, R.layout.fragment_diary_calendar);
  }
}
