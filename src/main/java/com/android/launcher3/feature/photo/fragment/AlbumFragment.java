/*
 * Lists photo albums from a view model shared with the hosting activity and, when the list is
 * empty, tells an empty library apart from missing read permission. The view model's album data
 * fills the adapter and decides which of the empty text, the no-permission text and the settings
 * button are visible, while its content width sizes the thumbnails. A tap on an album stores the
 * album's name in the view model as the selected album. The settings button opens this app's
 * system settings page and sets a flag so photos are loaded again once the fragment resumes.
 */
package com.android.launcher3.feature.photo.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.FeatureFlags;
import com.android.launcher3.R;
import com.android.launcher3.feature.photo.PhotoSelectViewModel;
import com.android.launcher3.feature.photo.adapters.AlbumAdapter;
import com.android.launcher3.feature.photo.model.ItemAlbum;

import app.analytics3.ScreenTracker;
import app.core.AdManager;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Optional;

public class AlbumFragment extends Fragment implements ScreenTracker {
    private RecyclerView mRecyclerView;
    private TextView mEmptyText;
    private TextView mNoPermission;
    private TextView mAccessButton;
    private AlbumAdapter mAdapter;
    private PhotoSelectViewModel mViewModel;
    /**
     * Set when settings is opened and cleared after the reload in onResume, so only the first
     * resume after leaving for settings reloads.
     */
    private boolean mReloadOnResume = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoping to the activity gives this fragment the same view model instance as
        // PhotoFragment, which is how the selected album and photos are shared.
        mViewModel = new ViewModelProvider(requireActivity(), PhotoSelectViewModel.Companion.getFactory()).get(PhotoSelectViewModel.class);
        View view = inflater.inflate(R.layout.fragment_album, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permission may have changed in settings, so the photos are loaded again once on return.
        if (mReloadOnResume) {
            mViewModel.loadPhotos();
            mReloadOnResume = false;
        }
    }

    private void initViews(View view) {
        Context context = getContext();
        // When the fragment has no context, no view, adapter or listener is set up.
        if (context == null) {
            return;
        }
        mRecyclerView = view.findViewById(R.id.list);
        mEmptyText = view.findViewById(R.id.emtpy_text);
        mAccessButton = view.findViewById(R.id.accept_permission_button);
        mNoPermission = view.findViewById(R.id.no_permission_text);
        // Falls back to the screen width until the view model has published a content width, so
        // thumbnails have a size on the first bind.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        if (mViewModel.getContentWidth().getValue() != null) width = mViewModel.getContentWidth().getValue();
        mAdapter = new AlbumAdapter(getContext(), this::onAlbumClicked, width);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        // Tied to the view lifecycle so the observer is removed when the view is destroyed and a
        // recreated view does not gain a second one.
        mViewModel.getContentWidth().observe(getViewLifecycleOwner(),this::onContentWidthChanged);
        mAccessButton.setOnClickListener(this::onAccessButtonClick);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeAlbums();
    }

    private void observeAlbums() {
        mViewModel.getAlbum().observe(getViewLifecycleOwner(), this::onAlbumsLoaded);
    }

    private void onContentWidthChanged(Integer width) {
        mAdapter.setContentWidth(width);
    }

    private void openAppSettings(FragmentActivity activity) {
        Toast.makeText(activity, R.string.text_any_permission, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // Returning from settings counts as a resume of the app; this tells the ad manager to skip
        // the ad it would show on that next resume.
        AdManager.getInstance().getResumeAdsManager().skipNextResumeAd();
        activity.startActivity(intent);
        mReloadOnResume = true;
    }

    private void onAccessButtonClick(View v) {
        Optional.ofNullable(getActivity()).ifPresent(this::openAppSettings);
    }

    private void updateVisibility(List<ItemAlbum> items, Context context) {
        if (items.isEmpty()) {
            int checkCode;
            // When FeatureFlags.ATLEAST_TIRAMISU is set the check uses READ_MEDIA_IMAGES,
            // otherwise READ_EXTERNAL_STORAGE.
            if (FeatureFlags.ATLEAST_TIRAMISU) {
                checkCode = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                checkCode = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // An empty list with permission granted means there are simply no albums, so only the
            // empty text shows; without permission the explanation and the settings button show
            // instead. INVISIBLE keeps the hidden views' space in the layout.
            if (checkCode == PackageManager.PERMISSION_GRANTED) {
                mEmptyText.setVisibility(View.VISIBLE);
                mNoPermission.setVisibility(View.INVISIBLE);
                mAccessButton.setVisibility(View.INVISIBLE);
            } else {
                mEmptyText.setVisibility(View.INVISIBLE);
                mNoPermission.setVisibility(View.VISIBLE);
                mAccessButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Albums exist, so all three messages are hidden.
            mEmptyText.setVisibility(View.INVISIBLE);
            mNoPermission.setVisibility(View.INVISIBLE);
            mAccessButton.setVisibility(View.INVISIBLE);
        }
    }

    private void onAlbumsLoaded(List<ItemAlbum> items) {
        mAdapter.addItems(items);
        // The permission check needs a context, so visibility is updated only while the fragment
        // is attached.
        Optional.ofNullable(getContext()).ifPresent(context -> this.updateVisibility(items, context));
    }

    private void onAlbumClicked(ItemAlbum item) {
        // Only the album name is passed on; PhotoFragment sets this value back to null when its
        // view is destroyed.
        mViewModel.setSelectedAlbum(item.getName());
    }

    @Override
    public String getScreen() {
        // Screen name reported through ScreenTracker.
        return "album_page";
    }
}
