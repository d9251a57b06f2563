package com.valsafen.android.api.contentprotection;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface Response {
    @Nullable
    byte[] getBody();

    @NonNull
    Map<String, String> getHeaders();

    @NonNull
    Request getRequest();

    int getStatus();

    @NonNull
    String getStatusText();

    @NonNull
    String getUrl();
}
