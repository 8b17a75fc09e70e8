/*
 * Sends one request per task and turns the reply into a parsed object for the caller. Each create
 * overload takes a different request type, uses its protocol ID as the task type and has
 * PacketBuilder build the packet; execute delivers it once. Replies pass through
 * BaseTask.processBytes, which deals with error packets, then reach onResponse, where the task
 * type, not the reply's message ID, picks the parser and the result goes out as event 0. Transport
 * errors become progress 701 with a fixed retry message.
 */
package com.sylevo.task;

import android.content.Context;

import com.sylevo.c.b.response.AmountRangeInfo;
import com.sylevo.c.b.response.ChaseInfo;
import com.sylevo.response.ChaseIssueResponse;
import com.sylevo.response.IssueStatusResponse;
import com.sylevo.c.b.response.PayOrderResult;
import com.sylevo.response.PersonalResponse;
import com.sylevo.c.b.response.RealInfoResponse;
import com.sylevo.c.b.response.EntryListInfo;
import com.sylevo.lottery.model.PassDataList;
import com.sylevo.lottery.model.PurchaseLottery;
import com.sylevo.net.packet.PacketBuilder;
import com.sylevo.c.b.request.ByteRequest;
import com.sylevo.c.b.request.FiveFieldRequest;
import com.sylevo.c.b.request.SingleKeyRequest;
import com.sylevo.c.b.request.SingleValueRequest;
import com.sylevo.c.b.request.SixFieldRequest;
import com.sylevo.c.b.request.SwappedPairRequest;
import com.sylevo.c.b.request.SwappedPairRequestB;
import com.sylevo.c.b.request.ThreeFieldRequest;
import com.sylevo.c.b.response.AttributeMap;
import com.sylevo.c.b.response.AwardAddressResponse;
import com.sylevo.c.b.response.BetRecordList;
import com.sylevo.c.b.response.BettingGameInfo;
import com.sylevo.c.b.response.BonusOptimizeResponse;
import com.sylevo.c.b.response.CancelOrderResponse;
import com.sylevo.c.b.response.ConfirmResponse;
import com.sylevo.c.b.response.GCHallLotteryListResponse;
import com.sylevo.response.ItemListResponse;
import com.sylevo.c.b.response.LotteryIssueListResponse;
import com.sylevo.c.b.response.MatchProgress;
import com.sylevo.c.b.response.OptionListResponse;
import com.sylevo.c.b.response.PairInfo;
import com.sylevo.c.b.response.PassIssueList;
import com.sylevo.c.b.response.PersonalMessageResponse;
import com.sylevo.c.b.response.PlanFileResponse;
import com.sylevo.c.b.response.PlayerInfo;
import com.sylevo.c.b.response.PlayerInfoList;
import com.sylevo.c.b.response.PrizePoolInfo;
import com.sylevo.c.b.response.RaffleCount;
import com.sylevo.c.b.response.RaffleResult;
import com.sylevo.c.b.response.ResultMessage;
import com.sylevo.c.b.response.ReturnInfo;
import com.sylevo.c.b.response.ReturnMessageResponse;
import com.sylevo.c.b.response.WinRaffleList;
import com.sylevo.c.b.base.Packet;
import com.zentarex.transaction.TransactionEngine;

import java.io.DataInputStream;

/**
 * 與帳號無關的一次性操作 
 */
public final class DataTask extends BaseTask {

	private Context appContext;
	private int groupId;

	/**
	 * Public shared default of -1; the -1 passed as third argument to sendEvent below is a
	 * literal, not this field.
	 */
	public  static int noId = -1;//初始默认值
	private DataTask(Context context, TransactionEngine engine, int type) {
		super(context, engine, type);

	}

	/**
	 * Set once by a create method and cleared by execute, so a task sends at most once.
	 */
	private Packet request = null;

	/**
	 * The task type comes from info.getProtocolId() and later selects the branch in onResponse;
	 * the overloads differ only in which PacketBuilder method builds the packet.
	 */
	public static DataTask create(Context context, TransactionEngine engine, FiveFieldRequest info) {
		final DataTask task = new DataTask(context, engine, info.getProtocolId());
		task.request = PacketBuilder.getInstance(context).buildAccountRequest(info);
		return task;
	}

	public static DataTask create(Context context, TransactionEngine engine, SwappedPairRequest info) {
		final DataTask task = new DataTask(context, engine, info.getProtocolId());
		task.request = PacketBuilder.getInstance(context).buildPlayerRequest(info);
		return task;
	}

	public static DataTask create(Context context, TransactionEngine engine, SingleValueRequest info) {
		final DataTask task = new DataTask(context, engine, info.getProtocolId());
		task.request = PacketBuilder.getInstance(context).buildProfileRequest(info);


		return task;
	}

	public static DataTask create(Context context, TransactionEngine engine, SingleKeyRequest info) {
		final DataTask task = new DataTask(context, engine, info.getProtocolId());
		task.request = PacketBuilder.getInstance(context).buildLogoutRequest(info);

		return task;
	}

	public static DataTask create(Context context, TransactionEngine engine, SwappedPairRequestB info) {
		final DataTask task = new DataTask(context, engine, info.getProtocolId());
		task.request = PacketBuilder.getInstance(context).buildTeamRequest(info);
		return task;
	}

	public static DataTask create(Context context, TransactionEngine engine, SixFieldRequest info) {
		final DataTask task = new DataTask(context, engine, info.getProtocolId());
		task.request = PacketBuilder.getInstance(context).buildUserInfoRequest(info);
		return task;
	}

	public static DataTask create(Context context, TransactionEngine engine, ByteRequest info) {
		final DataTask task = new DataTask(context, engine, info.getProtocolId());
		task.request = PacketBuilder.getInstance(context).buildPageRequest(info);
		return task;
	}

	public static DataTask create(Context context, TransactionEngine engine, ThreeFieldRequest info) {
		final DataTask task = new DataTask(context, engine, info.getProtocolId());
		task.request = PacketBuilder.getInstance(context).buildQueryRequest(info);
		return task;
	}

	@Override
	public final void execute() {
		// A second call finds request null and does nothing; create a new task to send again.
		if (request != null) {
			this.deliver(request);
			request = null;
		}
	}

	@Override
	public final void onResult(int status, Object result) {
		// Passes the transport status on as progress with the task type and no payload.
		sendProgress(status, getType(), -1, null);
	}

	/**
	 * Read only in case 1559, as the map key for the parsed list; it is read when the reply
	 * arrives, so it must be set before then.
	 */
	public String lookupKey;
	/**
	 * Handed to PlanFileResponse.parsePlanFile for task type 1573, the only parser here that takes
	 * an extra argument.
	 */
	private String extraParam;

	@Override
	public final void onResponse(DataInputStream data, short typId) {
		final int tskId = this.getType();
		// Switches on the task type fixed at creation; typId, the message ID read from the reply,
		// is only passed on to the parsers. Several types share a parser, for example 1535, 1558
		// and 1588 all use parseBonusOptimize, and 1332 and 1564 share EntryListInfo.
		switch (tskId) {
			case 1049: {
				PersonalMessageResponse messageResponse = PersonalMessageResponse.parse(data, typId);
				// The only branch that passes groupId instead of -1 as the third sendEvent
				// argument.
				sendEvent(0, tskId, groupId, messageResponse);
				break;
			}
			case 1228:
				// Simple branches send the parser's result straight away, with -1 as the third
				// argument.
				sendEvent(0, tskId, -1, AmountRangeInfo.parse(data, typId));
				break;
			case 1332:
			case 1564:
				sendEvent(0, tskId, -1, EntryListInfo.parse(data, typId));
				break;
			case 1446:
				sendEvent(0, tskId, -1, PrizePoolInfo.parse(data, typId));
				break;
			case 1455:
				// Only the issue list goes out here, while 1585 below sends the whole
				// LotteryIssueListResponse, so listeners of the two types get different objects.
				sendEvent(0, tskId, -1, LotteryIssueListResponse.parseLotteryIssueList(data, typId).getIssues());
				break;
			case 1534:
				sendEvent(0, tskId, -1, PairInfo.parse(data, typId));
				break;
			case 1535:
				sendEvent(0, tskId, -1, BonusOptimizeResponse.parseBonusOptimize(data, typId));
				break;
			case 1544:
				sendEvent(0, tskId, -1, BettingGameInfo.parse(data, typId));
				break;
			case 1545:
				sendEvent(0, tskId, -1, PersonalMessageResponse.parse(data, typId));
				break;
			case 1546:
				sendEvent(0, tskId, -1, IssueStatusResponse.parseIssueStatus(data, typId));
				break;
			case 1547:
				sendEvent(0, tskId, -1, PurchaseLottery.parsePurchaseLottery(data, typId));
				break;
			case 1548:
				sendEvent(0, tskId, -1, ItemListResponse.parseItemList(data, typId));
				break;
			case 1549:
				sendEvent(0, tskId, -1, ReturnMessageResponse.parseReturnMessage(data, typId));
				break;
			case 1550:
				sendEvent(0, tskId, -1, PayOrderResult.parse(data, typId));
				break;
			case 1551:
				sendEvent(0, tskId, -1, GCHallLotteryListResponse.parseGCHallLotteryList(data, typId));
				break;
			case 1555:
				sendEvent(0, tskId, -1, ChaseInfo.parse(data, typId));
				break;
			case 1558:
				sendEvent(0, tskId, -1, BonusOptimizeResponse.parseBonusOptimize(data, typId));
				break;
			case 1559: {
				PassDataList passDataList = PassDataList.parsePassDataList(data, typId);
				AttributeMap planMap = new AttributeMap();
				// Wrapped in an AttributeMap under lookupKey so the listener can find the list by
				// the key it set on the task.
				planMap.getAttributes().put(lookupKey, passDataList);
				sendEvent(0, tskId, -1, planMap);
				break;
			}
			case 1561:
				sendEvent(0, tskId, -1, ChaseIssueResponse.parseChaseIssues(data, typId));
				break;
			case 1562:
				sendEvent(0, tskId, -1, ConfirmResponse.parse(data, typId));
				break;
			case 1563:
				sendEvent(0, tskId, -1, RealInfoResponse.parseRealInfo(data, typId));
				break;
			case 1566:
				sendEvent(0, tskId, -1, PersonalResponse.parsePersonalResponse(data, typId));
				break;
			case 1569:
				sendEvent(0, tskId, -1, CancelOrderResponse.parseCancelOrder(data, typId));
				break;
			case 1572:
				sendEvent(0, tskId, -1, OptionListResponse.parse(data, typId));
				break;
			case 1573:
				sendEvent(0, tskId, -1, PlanFileResponse.parsePlanFile(data, typId, extraParam));
				break;
			case 1574:
				sendEvent(0, tskId, -1, PassIssueList.parse(data, typId));
				break;
			case 1578:
				sendEvent(0, tskId, -1, ConfirmResponse.parse(data, typId));
				break;
			case 1579:
				sendEvent(0, tskId, -1, ResultMessage.parse(data, typId));
				break;
			case 1581:
				sendEvent(0, tskId, -1, ReturnInfo.parse(data, typId));
				break;
			case 1582:
				sendEvent(0, tskId, -1, BetRecordList.parse(data, typId));
				break;
			case 1583:
				sendEvent(0, tskId, -1, GCHallLotteryListResponse.parseGCHallLotteryList(data, typId));
				break;
			case 1584:
				sendEvent(0, tskId, -1, CancelOrderResponse.parseCancelOrder(data, typId));
				break;
			case 1585:
				sendEvent(0, tskId, -1, LotteryIssueListResponse.parseLotteryIssueList(data, typId));
				break;
			case 1588:
				sendEvent(0, tskId, -1, BonusOptimizeResponse.parseBonusOptimize(data, typId));
				break;
			case 1591:
				sendEvent(0, tskId, -1, OptionListResponse.parse(data, typId));
				break;
			case 1602: {
				AwardAddressResponse awardAddressResponse =
						AwardAddressResponse.parse(data, typId);
				// From here on a null parse result sends no event, so the listener gets nothing
				// for that reply; the earlier cases send whatever the parser returns, null
				// included.
				if (awardAddressResponse != null) {
					sendEvent(0, tskId, -1, awardAddressResponse);
				}
			}
			break;
			case 1607:
				PlayerInfoList playerInfoList =
						PlayerInfoList.parse(data, typId);
				if (playerInfoList != null) {
					sendEvent(0, tskId, -1, playerInfoList);
				}
				break;
			case 1599:
				PlayerInfo playerInfo =
						PlayerInfo.parse(data, typId);
				if (playerInfo != null) {
					sendEvent(0, tskId, -1, playerInfo);
				}
				break;
			case 1598:
				RaffleResult raffleResult =
						RaffleResult.parse(data, typId);
				if (raffleResult != null) {
					sendEvent(0, tskId, -1, raffleResult);
				}
				break;
			case 1601:
				RaffleCount raffleCount =
						RaffleCount.parse(data, typId);
				if (raffleCount != null) {
					sendEvent(0, tskId, -1, raffleCount);
				}
				break;
			case 1597:
				MatchProgress matchProgress =
						MatchProgress.parse(data, typId);
				if (matchProgress != null) {
					sendEvent(0, tskId, -1, matchProgress);
				}
				break;
			case 1600:
				WinRaffleList winRaffleList =
						WinRaffleList.parse(data, typId);
				if (winRaffleList != null) {
					sendEvent(0, tskId, -1, winRaffleList);
				}
				break;

			default:
				// Replies for unknown task types are dropped without an event.
				break;
		}
	}

	@Override
	public final void onError(Exception e) {
		// Reported as progress rather than as an event, with code 701 and a fixed message; the
		// exception itself is not passed on.
		sendProgress(701, getType(), -1, "网络连接异常，请稍候重试");
	}

}
