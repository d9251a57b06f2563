/*
 * Builds a Koin module that registers the app's Room databases and their DAOs as singletons. Three
 * databases are stored on disk under fixed file names, while three others are built in memory and
 * start empty in each new process. Each DAO definition resolves its database through get, so a
 * database is created on the first request for it or for its DAO and is then shared. Every
 * database builder needs a Context that is already bound in the Koin graph.
 */
package com.valsafen.android.internal.di3

import android.content.Context
import androidx.room.Room
import be.zaltator.ketnet.data.database.ActiveJuniorContentDatabase
import be.zaltator.ketnet.data.database.CategoryContentDatabase
import be.zaltator.ketnet.data.database.ContentDao
import be.zaltator.ketnet.data.database.HomeContentDatabase
import be.zaltator.ketnet.data.database.JuniorContentDao
import be.zaltator.ketnet.data.database.JuniorContentDatabase
import be.zaltator.ketnet.data.database.ProfileDao
import be.zaltator.ketnet.data.database.ProfileDatabase
import be.zaltator.ketnet.data.database.SearchContentDatabase
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val databaseModule: Module =
  module {
    // Room applies the two listed migrations where they cover the version step; for any other
    // step, fallbackToDestructiveMigration drops and recreates the tables, so stored profiles are
    // lost.
    single<ProfileDatabase> {
      Room.databaseBuilder(
        get<Context>(),
        ProfileDatabase::class.java,
        "profile_database"
      ).addMigrations(ProfileDatabase.migration12, ProfileDatabase.migration23)
        .fallbackToDestructiveMigration()
        .build()
    }
    // With no migrations listed, any schema version change wipes this database file.
    single<HomeContentDatabase> {
      Room.databaseBuilder(
        get<Context>(),
        HomeContentDatabase::class.java,
        "home_content_database"
      ).fallbackToDestructiveMigration()
        .build()
    }
    single<ActiveJuniorContentDatabase> {
      Room.databaseBuilder(
        get<Context>(),
        ActiveJuniorContentDatabase::class.java,
        "active_junior_content_database"
      ).fallbackToDestructiveMigration()
        .build()
    }
    // An in-memory database has no file and needs no migrations; its rows vanish when the process
    // ends.
    single<JuniorContentDatabase> {
      Room.inMemoryDatabaseBuilder(
        get<Context>(),
        JuniorContentDatabase::class.java
      ).build()
    }
    single<CategoryContentDatabase> {
      Room.inMemoryDatabaseBuilder(
        get<Context>(),
        CategoryContentDatabase::class.java
      ).build()
    }
    single<SearchContentDatabase> {
      Room.inMemoryDatabaseBuilder(
        get<Context>(),
        SearchContentDatabase::class.java
      ).build()
    }

    // DAOs are qualified by the name of the database they come from
    single<ContentDao>(qualifier = named("home_content_database")) {
      val homeContentDatabase = get<HomeContentDatabase>()
      homeContentDatabase.getContentDao()
    }
    single<ContentDao>(qualifier = named("category_content_database")) {
      val categoryContentDatabase = get<CategoryContentDatabase>()
      categoryContentDatabase.getContentDao()
    }
    single<ContentDao> (qualifier = named("search_content_database")) {
      val searchContentDatabase = get<SearchContentDatabase>()
      searchContentDatabase.getContentDao()
    }
    single<ProfileDao> (qualifier = named("profile_database")) {
      val profileDatabase = get<ProfileDatabase>()
      profileDatabase.getProfileDao()
    }
    single<JuniorContentDao> (qualifier = named("junior_content_database")) {
      val juniorContentDatabase = get<JuniorContentDatabase>()
      juniorContentDatabase.getJuniorContentDao()
    }
    // Both JuniorContentDao bindings share one type, so a caller must pass the matching named
    // qualifier to choose between the in-memory and the on-disk database.
    single<JuniorContentDao> (qualifier = named("active_junior_content_database")) {
      val activeJuniorContentDatabase = get<ActiveJuniorContentDatabase>()
      activeJuniorContentDatabase.getJuniorContentDao()
    }
  }
