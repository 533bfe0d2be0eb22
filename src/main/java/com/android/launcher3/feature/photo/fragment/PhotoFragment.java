/*
 * Shows the photos held by the shared view model in a three-column grid and stores a tapped
 * photo's Uri in that view model as the selected photo. It gets the same activity-scoped
 * PhotoSelectViewModel as the album list and observes its photo list and content width for as long
 * as its view lives. When the view is destroyed it clears the selected album.
 */
package com.android.launcher3.feature.photo.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.launcher3.feature.photo.PhotoSelectViewModel;
import com.android.launcher3.feature.photo.adapters.PhotoAdapter;
import com.android.launcher3.feature.photo.model.PhotoItemView;

import ui.binding2.RecyclerFrameBinding;

import app.analytics3.ScreenTracker;

import java.util.List;

public class PhotoFragment extends Fragment implements ScreenTracker {
    private RecyclerFrameBinding mBinding;
    private PhotoAdapter mAdapter;
    private PhotoSelectViewModel mViewModel;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(requireActivity(), PhotoSelectViewModel.Companion.getFactory()).get(PhotoSelectViewModel.class);
        // The binding holds the root view and the list that setupRecyclerView configures.
        mBinding = RecyclerFrameBinding.inflate(inflater, container, false);
        setupRecyclerView();
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaves the view model with no selected album once the grid's view is gone.
        mViewModel.setSelectedAlbum(null);
    }

    private void setupRecyclerView() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The screen width is used until the view model holds a content width; for 1080 px the
        // cells start at 360 px.
        if (mViewModel.getContentWidth().getValue() != null) width = mViewModel.getContentWidth().getValue();
        // Three spans match the adapter's cell side of a third of the content width.
        mBinding.list.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        mAdapter = new PhotoAdapter(context, this::onPhotoClicked, width);
        mBinding.list.setAdapter(mAdapter);
        // Observed with the view lifecycle owner so the observer ends with this view.
        mViewModel.getContentWidth().observe(getViewLifecycleOwner(), this::onContentWidthChanged);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observePhotos();
    }

    private void observePhotos() {
        mViewModel.getPhotos().observe(getViewLifecycleOwner(), this::onPhotosLoaded);
    }

    private void onContentWidthChanged(Integer width) {
        mAdapter.setContentWidth(width);
    }

    private void onPhotosLoaded(List<PhotoItemView> photoUris) {
        // Replaces the grid's whole list with the one just published.
        mAdapter.setItems(photoUris);
    }

    private void onPhotoClicked(Uri uri) {
        // Only the Uri is stored, as the selected photo in the shared view model.
        mViewModel.setSelectedPhoto(uri);
    }

    @Override
    public String getScreen() {
        // Screen name reported through ScreenTracker.
        return "photo_page";
    }
}
