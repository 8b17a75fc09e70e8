/*
 * Fetches news, topic, comment, mail and tweet lists, one kind per task type. A factory fixes the
 * type and the paging or query fields; execute picks the MobileApi builder for that type and hands
 * the request to deliver, keeping a request already built by the SwapRequest factory when the type
 * matches no case. onResponse parses the reply by the same type into model arrays or response
 * objects and sends them as code-0 events; result codes become progress messages.
 */
package com.sylevo.caibo.task;

import com.sylevo.caibo.model.IntRange;
import com.sylevo.caibo.model.NewsItem;
import com.sylevo.caibo.model.TopicReply;
import com.sylevo.caibo.model.Tweet;
import com.sylevo.caibo.service.MobileApi;
import com.sylevo.response2.CommentListResponse;
import com.sylevo.response2.MailListResponse;
import com.sylevo.response2.TopicListResponse;
import com.sylevo.response2.TopicPicResponse;
import com.sylevo.response2.UrlResponse;
import com.sylevo.response2.WeiboListResponse;
import com.sylevo.message.type.SwapRequest;
import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonException;
import com.zentarex.common.util.json.JsonObject;
import com.zentarex.common.http.HttpRequest;
import com.zentarex.transaction.TransactionEngine;

public final class NewsTask
    extends BaseTask
{
    /**
     * Private and static, so it is shared by all instances and assigned only in the static block
     * here; it chooses between the two builders for types 54 and 55.
     */
    private static boolean useNewApi;
    int pageCount;
    int pageIndex;
    /**
     * Read only by type 789, which passes it to usersMailListAddPic together with query, title and
     * the inherited priority.
     */
    public int sortType;
    String query;
    String title;
    /**
     * Request to send. It is set in create for SwapRequest tasks and otherwise filled in by
     * execute; execute sends it only when it is non-null.
     */
    HttpRequest pendingCall;
    String extra;
    
    static {
        useNewApi = false;
    }

    
    private NewsTask(TransactionEngine paramTransactionEngine, int paramInt) {
        super(paramTransactionEngine, paramInt);
        this.pendingCall = null;
    }
    
    public static NewsTask create(TransactionEngine paramTransactionEngine) {
        // Type 152 always loads the first page: pageIndex is left at 0 and execute passes 1
        // instead.
        NewsTask localNewsTask = new NewsTask(paramTransactionEngine, 152);
        localNewsTask.pageCount = 25;
        return localNewsTask;
    }
    
    /**
     * Type 153 asks for page paramInt, with 25 items per page as the first page has.
     */
    public static NewsTask create(TransactionEngine paramTransactionEngine, int paramInt) {
        NewsTask localNewsTask = new NewsTask(paramTransactionEngine, 153);
        localNewsTask.pageCount = 25;
        localNewsTask.pageIndex = paramInt;

        return localNewsTask;
    }
    
    public static NewsTask create(TransactionEngine paramTransactionEngine, SwapRequest paramSwapRequest) {
        // The request is built here rather than in execute. execute's default branch leaves
        // pendingCall untouched, so this request is sent when the SwapRequest type matches none of
        // its cases; a matching type would have it replaced by a request built from the fields
        // left unset here.
        NewsTask localNewsTask = new NewsTask(paramTransactionEngine, paramSwapRequest.getType());
        MobileApi.getInstance();
        localNewsTask.pendingCall = MobileApi.queryTopPicBytype(paramSwapRequest);
        return localNewsTask;
    }
    
    public static NewsTask create(TransactionEngine paramTransactionEngine, String paramString1, int paramInt, String paramString2)
    {
        // Type 53 reads comments: query and extra both go to getYtTopicCommentList, with 20 items
        // per page.
        NewsTask localNewsTask = new NewsTask(paramTransactionEngine, 53);
        localNewsTask.query = paramString1;
        localNewsTask.pageCount = 20;
        localNewsTask.pageIndex = paramInt;

        localNewsTask.extra = paramString2;
        return localNewsTask;
    }
    
    @Override
    public final void execute() {
        int type = this.getType();
        MobileApi.getInstance();
        switch (type) {
            // Unlisted types keep whatever pendingCall already holds.
            default:
            	break;
            case 789:
                this.pendingCall = MobileApi.usersMailListAddPic(this.query, this.title, this.pageIndex, this.pageCount, this.sortType, this.priority);
                break;
            case 152:
                this.pendingCall = MobileApi.getWorldCpuNewList(1, this.pageCount);
                break;
            case 153:
                this.pendingCall = MobileApi.getWorldCpuNewList(this.pageIndex, this.pageCount);
                break;
            case 53:
                this.pendingCall = MobileApi.getYtTopicCommentList(this.query, this.extra, this.pageIndex, this.pageCount);
                break;
            case 409:
                this.pendingCall = MobileApi.checkKfsxNew(this.query);
                break;
            case 54:
                // With useNewApi false, as the static block leaves it, types 54 and 55 use
                // buildYtTopicList and buildYtTopicNewList.
                this.pendingCall = this.useNewApi ? MobileApi.buildYtTopicAcList(this.pageIndex, this.pageCount) : MobileApi.buildYtTopicList(this.pageIndex, this.pageCount);
                break;
            case 55:
                this.pendingCall = this.useNewApi ? MobileApi.buildYtTopicNewWithMode(this.pageIndex, this.pageCount, this.extra) : MobileApi.buildYtTopicNewList(this.pageIndex, this.pageCount, this.extra);
                break;
        }
        // A type with no case and no request from create leaves pendingCall null, and then nothing
        // is sent.
        if (this.pendingCall != null) {
            deliver(this.pendingCall);
        }
    }
    
    @Override
    public final void onResult(int paramInt, Object paramObject) {
        // A failed request (code 601-604) reaches the screen as a progress message with that code.
        sendProgress(paramInt, this.getType(), -1, null);
    }
    
    @Override
    public final void onError(Exception paramException) {
    }
    
    @Override
    public final void onResponse(String paramString) {
        
    	switch (this.getType()) {
            default:
                break;

            case 153:
            case 152:
                // Types 152 and 153 reply with a bare JSON array of news objects; each field falls
                // back to an empty string when its key is missing.
                try {
                    JsonArray list = new JsonArray(paramString);
                    NewsItem[] arrayOfNewsItem = new NewsItem[list.length()];
                    for (int j = 0; j < list.length(); ++j) {
                        JsonObject item = list.getJsonObject(j);
                        NewsItem localNewsItem = new NewsItem();
                        localNewsItem.imageUrl = item.optString("IMAGE_B", "");
                        localNewsItem.createDate = item.optString("CREATE_DATE", "");
                        localNewsItem.intro = item.optString("INTRO", "");
                        localNewsItem.newsId = item.optString("NEWID", "");
                        localNewsItem.topicId = item.optString("TOPICID", "");
                        localNewsItem.pubDate = item.optString("PUBDATE", "");
                        localNewsItem.title = item.optString("TITLE", "");
                        localNewsItem.type = item.optString("TYPE", "");
                        localNewsItem.url = item.optString("URL", "");
                        arrayOfNewsItem[j] = localNewsItem;
                    }
                    // An empty array still produces a code-0 event carrying a zero-length array.
                    sendEvent(0, this.getType(), -1, arrayOfNewsItem);
                } catch (JsonException e) {
                    e.printStackTrace();
                }
                break;
            case 53:
                try {
                    JsonArray localObject1 = new JsonArray(paramString);
                    int count = localObject1.length();
                    TopicReply[] arrayOfTopicReply = new TopicReply[count];
                    for (int k = 0; k < count; ++k) {
                        arrayOfTopicReply[k] = TopicReply.parse(localObject1.getJsonObject(k));
                    }
                    sendEvent(0, this.getType(), -1, arrayOfTopicReply);
                } catch (JsonException e) {
                    e.printStackTrace();
                }
                break;
            case 409:
                try {
                    // getInt throws JsonException when frequency or number is missing, which lands
                    // in the catch and sends nothing; otherwise frequency becomes startIndex and
                    // number becomes endIndex.
                    JsonObject json = new JsonObject(paramString);
                    IntRange localIntRange = new IntRange();
                    localIntRange.startIndex = json.getInt("frequency");
                    localIntRange.endIndex = json.getInt("number");
                    sendEvent(0, this.getType(), -1, localIntRange);
                } catch (JsonException e) {
                    e.printStackTrace();
                }
                break;
            case 23:
            case 24:
            case 64:
            case 66:
            case 67:
            case 70:
            case 71:
            case 789:
            {
                // These types share one reply format. Status 2 sends a code-0 event with null
                // data, status 1 sends the parsed mails, and any other status sends nothing.
                MailListResponse localObject1 = MailListResponse.parse(paramString);
                if (localObject1.statusCode == 2) {
                	
                    sendEvent(0, this.getType(), -1, null);
                }
                else if (localObject1.statusCode == 1) {
                    sendEvent(0, this.getType(), -1, localObject1.mails);
                }
                break;
            }
            case 791:
            {
                // Types 791 and 801 send the whole parsed response only when its status is 1; 802
                // to 804 send theirs without checking any status.
                TopicPicResponse localTopicPicResponse = TopicPicResponse.parse(paramString);
                if (localTopicPicResponse.statusCode == 1) {
                    sendEvent(0, this.getType(), -1, localTopicPicResponse);
                }
                break;
            }
            case 801:
            {
                UrlResponse localUrlResponse = UrlResponse.parse(paramString);
                if (localUrlResponse.statusCode == 1) {
                    sendEvent(0, this.getType(), -1, localUrlResponse);
                }
                break;
            }
            case 802:
            {
                WeiboListResponse localWeiboListResponse = WeiboListResponse.parse(paramString);
                sendEvent(0, this.getType(), -1, localWeiboListResponse);
                break;
            }
            case 803:
            {
                CommentListResponse localCommentListResponse = CommentListResponse.parse(paramString);
                sendEvent(0, this.getType(), -1, localCommentListResponse);
                break;
            }
            case 804:
            {
                TopicListResponse localTopicListResponse = TopicListResponse.parse(paramString);
                sendEvent(0, this.getType(), -1, localTopicListResponse);
                break;
            }
            case 54:
            case 55:
            	case 17:
            case 18:
            	{
                try {
                    JsonArray topics;
                    JsonArray pinned;
                    int count;
                    // Type 54 replies with an object holding topicList and the pinned toppicList;
                    // the other types here reply with a plain array. Example: 10 topics and 3
                    // pinned entries give count 10 + 1 = 11, the pinned entry at index 0 and the
                    // topics at 1 to 10; with no pinned entries count is 10 and topics fill from
                    // index 0.
                    if (getType() == 54) {
                        JsonObject cObject = new JsonObject(paramString);
                        topics = cObject.optJsonArray("topicList");
                        pinned = cObject.optJsonArray("toppicList");
                        // 置顶列表最多只计入一条
                        count = topics.length() + (pinned.length() > 1 ? 1 : pinned.length());
                    } else {
                        topics = new JsonArray(paramString);
                        count = topics.length();
                        pinned = null;
                    }
                    Tweet[] tweet = new Tweet[count];
                    
                    // 置顶的一条放在首位，字段改成普通条目的字段名
                    if (pinned != null && pinned.length()>0) {
                        Object first = pinned.opt(0);
                        JsonObject cObject2;
                        if (first instanceof JsonObject) {
                            cObject2 = (JsonObject) first;
                        } else {
                            cObject2 = null;
                        }
                        // name is copied to nick_name and picurl to attach before parsing, so
                        // Tweet.fromJson finds the keys it reads from normal entries.
                        cObject2.put("nick_name", cObject2.optString("name"));
                        cObject2.put("attach", cObject2.optString("picurl"));
                        tweet[0] = Tweet.fromJson(cObject2);
                    }
                    
                    if (count != 0) {
                        // offset is 1 only when a pinned tweet was placed, so the topic at index
                        // i-offset fills slot i and no topic is skipped or read twice.
                        int offset = tweet[0] == null ? 0 : 1;

                        for (int i = offset; i < count; ++i) {
                            tweet[i] = Tweet.fromJson(topics.getJsonObject(i-offset));
                            if (getType() == 33 || getType() == 34) {
                                tweet[i].isCc = true;
                            }
                        }
                    }
                    
                    // The whole array, pinned entry first, goes out in one code-0 event; an empty
                    // reply sends a zero-length array.
                    sendEvent(0, getType(), -1, tweet);
                } catch (JsonException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
