package com.jaldalio.onvaccine.data

/** URL 미리보기 데이터 클래스 */
data class UrlPreviewData (
    var url: String,
    var title: String,
    var description: String,
    var imageUrl: String
)
