/*
 * Holds a fixed table from category name ("music", "video", "social", "setting", "chat", "store")
 * to Android package names, read through getCategories. SynonymRepository.filterInstalled looks up
 * each requested name here and keeps only the packages the device reports as installed. The table
 * therefore bounds which apps a category can return. Lists overlap: some packages sit under more
 * than one category, such as both "social" and "chat". A caller asking for both categories gets
 * such a package once for each.
 */
package com.qualalin.finder.utils;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Abstract, so it cannot be instantiated directly; the table is built once, when the class is
 * initialized.
 */
public abstract class CategoryPackages {

    // Known package names per app category
    private static final Map<String, List<String>> categories = MapsKt.mapOf(TuplesKt.to("music", CollectionsKt.listOf(
            "com.amazon.mp3",
            "com.android.bbkmusic",
            "com.android.music",
            "com.apple.android.music",
            "com.gaana",
            "com.google.android.apps.youtube.music",
            "com.google.android.music",
            "com.google.android.youtube",
            "com.heytap.music",
            "com.huawei.music",
            "com.jio.media.jiobeats",
            "com.media.music.mp3.musicplayer",
            "com.rhapsody",
            "com.search.music.mp3.musicplayer",
            "com.sec.android.app.music",
            "com.shazam.android",
            "com.soundcloud.android",
            "com.spotify.music",
            "com.tencent.qqmusic",
            "com.wynk.music",
            "com.zhiliaoapp.musically",
            "com.zhiliaoapp.musically.go",
            "com.zing.mp3",
            "deezer.android.app",
            "ht.nct",
            "media.audioplayer.musicplayer",
            "musicplayer.musicapps.music.mp3player",
            "musicplayer.playmusic.audioplayer",
            "ru.yandex.music",
            "sound.effect.equalizer.musicplayer")),
            TuplesKt.to("video", CollectionsKt.listOf(
                    "com.ss.android.ugc.trill",
                    "com.amazon.avod.thirdpartyclient",
                    "com.coloros.video",
                    "com.discovery.discoveryplus.mobile",
                    "com.google.android.apps.youtube.kids",
                    "com.google.android.videos",
                    "com.google.android.youtube",
                    "com.google.android.youtube.tv",
                    "com.hulu.plus",
                    "com.kwai.kuaishou.video.live",
                    "com.kwai.video",
                    "com.mxtech.videoplayer.ad",
                    "com.netflix.mediaclient",
                    "com.playit.videoplayer",
                    "com.plexapp.android",
                    "com.ss.android.ugc.trill",
                    "com.video.fun.app",
                    "com.videoeditorpro.android",
                    "com.vk.vkvideo",
                    "org.videolan.vlc",
                    "statussaver.statusdownloader.downloadstatus.videoimagesaver",
                    "tv.twitch.android.app",
                    "video.like",
                    "video.like.huawei",
                    "video.like.rustore",
                    "video.like.xiaomi",
                    "video.player.videoplayer")),
            TuplesKt.to("social", CollectionsKt.listOf(
                    "com.facebook.katana",
                    "com.facebook.lite",
                    "com.instagram.android",
                    "com.whatsapp",
                    "com.twitter.android",
                    "com.zhiliaoapp.musically",
                    "com.snapchat.android",
                    "org.telegram.messenger",
                    "com.pinterest",
                    "com.reddit.frontpage",
                    "com.linkedin.android",
                    "com.tencent.mm",
                    "jp.naver.line.android",
                    "com.viber.voip",
                    "com.discord",
                    "com.skype.raider",
                    "org.thoughtcrime.securesms",
                    "com.bereal.ft",
                    "com.clubhouse.app",
                    "com.xingin.xhs",
                    "com.koo.app")),
            TuplesKt.to("setting", CollectionsKt.listOf(
                    "app.wizyemm.settings",
                    "com.Setting",
                    "com.android.development_settings",
                    "com.android.settings",
                    "com.android.tv.settings",
                    "com.apps.settings",
                    "com.bluestacks.settings",
                    "com.dofun.carsetting",
                    "com.dw.setting",
                    "com.hcn.autosetting",
                    "com.hikeen.settings",
                    "com.ion.setting",
                    "com.jami.tool.hiddensetting.other",
                    "com.jami.tool.play.store.settings",
                    "com.lys.facelocksettings",
                    "com.mbox.settings",
                    "com.mrwekayt.settings.app",
                    "com.netvor.hiddensettings",
                    "com.onemode.settings",
                    "com.panruyi.tools.hidden.settings.services.allplatform",
                    "com.setting.ztplusapp",
                    "com.syu.settings",
                    "com.xyauto.Settings",
                    "eu.tsoml.graphicssettings",
                    "info.kfsoft.android.appsetting",
                    "jp.kyocera.easysettings")),
            TuplesKt.to("chat", CollectionsKt.listOf(
                    "com.Beauchamp.Messenger.external",
                    "com.color.sms.messages.emoji",
                    "com.imo.android.imoim",
                    "com.imo.android.imoimbeta",
                    "com.imo.android.imoimhd",
                    "com.imo.android.imoimlite",
                    "com.openai.chatgpt",
                    "com.snapchat.android",
                    "com.transsion.smartmessage",
                    "com.universe.messenger",
                    "ellipi.messenger",
                    "in.mohalla.sharechat",
                    "ir.eitaa.messenger",
                    "org.aka.messenger",
                    "org.telegram.messenger",
                    "org.telegram.messenger.web",
                    "com.whatsapp",
                    "com.viber.voip",
                    "jp.naver.line.android",
                    "com.discord",
                    "com.facebook.orca",
                    "org.thoughtcrime.securesms",
                    "com.skype.raider",
                    "com.kakao.talk",
                    "im.bcs.msg",
                    "im.hike",
                    "com.tencent.mm")),
            TuplesKt.to("store", CollectionsKt.listOf(
                    "com.android.vending")));

    /**
     * Returns the shared map itself, not a copy, so every caller sees the same instance. Lookups
     * are exact and case-sensitive: get("music") yields the music list, while get("Music") or an
     * unknown name yields null, which filterInstalled skips. The map comes from Kotlin's mapOf
     * over pairs, which iterates in the order the pairs were given, from "music" to "store".
     */
    public static final Map<String, List<String>> getCategories() {
        // Adding a category means adding one more pair to the table; filterInstalled reads
        // categories by key and needs no change. "store" holds a single package, so
        // filterInstalled(context, ["store"]) returns zero or one names, depending on whether that
        // package is installed.
        return categories;
    }
}
