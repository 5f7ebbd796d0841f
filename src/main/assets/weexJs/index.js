{
  "type": "div",
  "children": [
    {"type": "text", "value": "{{title}}", "on": {"appear": {"module": "interactive", "method": "seekConfigurationFile", "args": [{"isMain": "1"}], "keep": "config"}}},
    {"type": "hgrichtext", "attr": {"content": "<p>{{title}}</p>"}},
    {"type": "hgaudio", "ref": "audioPlayer", "attr": {"url": "{{audio}}"}},
    {"type": "text", "value": "准备音频", "on": {"click": {"module": "audio", "method": "initAudioPlayer", "args": [{"playUrl": "{{audio}}", "name": "{{title}}"}], "show": "result"}}},
    {"type": "text", "value": "音频播放", "on": {"click": {"module": "audio", "method": "play"}}},
    {"type": "text", "value": "音频暂停", "on": {"click": {"module": "audio", "method": "pause"}}},
    {"type": "text", "value": "音频快进15秒", "on": {"click": {"module": "audio", "method": "seek", "args": [0, 15]}}},
    {"type": "text", "value": "音频停止", "on": {"click": {"module": "audio", "method": "stop"}}},
    {"type": "hgvideo", "ref": "video", "attr": {"url": "{{video}}"}, "style": {"height": 300}},
    {"type": "text", "value": "播放视频", "on": {"click": {"module": "video", "method": "play"}}},
    {"type": "text", "value": "收藏", "on": {"click": {"module": "interactive", "method": "executeCollectOperation", "args": [{"content_id": "{{content_id}}", "title": "{{title}}"}], "show": "result"}}},
    {"type": "text", "value": "是否已收藏", "on": {"click": {"module": "interactive", "method": "obtainCollectedState", "args": [{"content_id": "{{content_id}}"}], "show": "result"}}},
    {"type": "text", "value": "取消收藏", "on": {"click": {"module": "interactive", "method": "cancelCollectOperation", "args": [{"content_id": "{{content_id}}"}], "show": "result"}}},
    {"type": "text", "value": "分享", "on": {"click": {"module": "interactive", "method": "shareTo", "args": [{"title": "{{title}}"}]}}},
    {"type": "text", "value": "选择图片", "on": {"click": {"module": "fileManager", "method": "chooseFile", "args": [{"type": 1, "count": 3}], "show": "result", "keep": "picked"}}},
    {"type": "text", "value": "查看所选图片", "on": {"click": {"module": "interactive", "method": "viewPictures", "args": [{"imgs": "[[picked.imageUrl]]", "index": 0}]}}},
    {"type": "text", "value": "上传图片", "on": {"click": {"module": "fileManager", "method": "uploadFile", "args": [{"url": "[[config.base_url]]api/upload/m_upload?", "imageUrl": "[[picked.imageUrl]]"}], "show": "result"}}},
    {"type": "text", "value": "允许右滑返回", "on": {"click": {"module": "interactive", "method": "allowSlideBack", "args": ["1"]}}},
    {"type": "text", "value": "提示", "on": {"click": {"module": "interactive", "method": "displayTextPrompt", "args": ["{{title}}"]}}},
    {"type": "text", "ref": "result", "value": ""}
  ]
}
