package com.valsafen.android.api.cache

/**
 * A builder that doesn't modify the default cache notifications.
 */
public object NoChangeBuilder: CacheNotificationsBuilder
