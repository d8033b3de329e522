package com.gallatix.easypay.main.model;

import android.support.annotation.NonNull;

import com.gallatix.easypay.common.bean.NoticeInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * Declares the notice lookups that return Observables: a list with an optional carousel flag, and
 * the details of one notice id.
 */
public interface NoticeModel {
    /**
     * 消息列表
     */
    Observable<List<NoticeInfo>> getNoticeList(String isCarousel);


    Observable<NoticeInfo> getNoticeDetails(@NonNull String noticeId);
}
