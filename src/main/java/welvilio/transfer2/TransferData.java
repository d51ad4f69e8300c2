/*
 * Holds one network transaction's data: a base NetResult builder stamped with the current
 * activity, flags and a state code, plus queues of request and response snapshots.
 * pairTransferData matches responses to requests first-in-first-out and merges each pair into one
 * record, also emitting leftover requests that carry an error. fillResult passes the stored
 * builders, stats and URL to ResultFiller. clone copies builders and queues so the copy can be
 * paired independently of the original.
 */
package welvilio.transfer2;

import welvilio.log.Logger;
import welvilio.log.LoggerFactory;
import welvilio.net.ResultFiller;
import welvilio.stats.TimingBuffer;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.sdk.proto.PBSDKData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Encapsulates the transfer data of a network transaction.
 */
public class TransferData implements Cloneable {
	private static Logger logger = LoggerFactory.getLogger();
	private int type;
	private boolean requested = false;
	private boolean ready = false;
	private boolean ended = false; // end
	private long startTime = 0;
	private long endTime = 0;
	public long timestamp = 0;
	private long elapsed = 0; // elapsed time
	private boolean pending;
	private int code;
	/**
	 * Starts at -1, so hasState is already true before any setState call, while isActive is true
	 * only for 1.
	 */
	private int state = -1; // Status code
	private TimingBuffer requestStats = new TimingBuffer(0); // Statistical packet of request data
	private TimingBuffer responseStats = new TimingBuffer(0); // Statistical packet of response data
	private PBSDKData.NetResult.Builder netResult; // Data to be processed by proto
	private PBSDKData.NetResult.Builder requestBuilder; // Request data to be processed by proto
	private PBSDKData.NetResult.Builder responseBuilder; // Response data, pending proto processing
	/**
	 * Each entry is a standalone builder copy, so later changes to the caller's builder do not
	 * reach the queue.
	 */
	private ConcurrentLinkedQueue requestQueue = new ConcurrentLinkedQueue();
	private ConcurrentLinkedQueue responseQueue = new ConcurrentLinkedQueue();
	private String url; // Request address
	public boolean matched = false; // Whether to match
	private boolean flushed = false;
	public boolean closed = false;
	private int ownerId;
	public boolean reused = false;
	/**
	 * Filled only by the second constructor; an empty or null argument leaves it null, so getIds
	 * never returns an empty array.
	 */
	private int[] ids;

	static {
		TransferData.class.getName();
	}

	/**
	 * Constructor
	 * 
	 * @param netResult
	 *            Protocol
	 * @param owner
	 *            Transaction id
	 * @param reused
	 *            Is there a connection reuse
	 */
	public TransferData(PBSDKData.NetResult.Builder netResult, int owner, boolean reused) {
		this.netResult = netResult;
		this.ownerId = owner;
		// netResult may be null; the activity name and id are stamped only when it is present, and
		// getLocalPort then returns 0.
		if (this.netResult != null) {
			this.netResult.setActivityName(ActivityInfo.getActivityName());
			this.netResult.setActivityId(ActivityInfo.getActivityId());
		}
		this.reused = reused;
	}

	/**
	 * Constructor
	 * 
	 * @param result
	 *            protocol
	 * @param ids
	 *            All available id
	 * @param url
	 *            Request URL
	 */
	public TransferData(PBSDKData.NetResult.Builder result, int[] ids, String url) {
		// A transaction built from ids has no owner (-1) and is always marked reused.
		this(result, -1, true);
		if (ids != null && ids.length > 0) {
			int sz = ids.length;
			this.ids = new int[sz];
			// Copied element by element so later changes to the caller's array do not alter this
			// object.
			for (int i = 0; i < sz; i++) {
				this.ids[i] = ids[i];
			}
		} else {
			this.ids = null;
		}
		this.url = url;
	}

	/**
	 * Fill the final parsing result
	 * 
	 * @param code
	 *            Response code
	 * @param netResult
	 *            NetResult Protocol data
	 * @param content
	 *            Response content
	 * @return Processed data
	 */
	public final PBSDKData.NetResult fillResult(int code, PBSDKData.NetResult netResult, byte[] content) {

		// Returns the netResult argument itself; whatever filling happens is done inside
		// ResultFiller.
		ResultFiller.fill(this, code, netResult, this.netResult, state, requestBuilder, responseBuilder, requestStats, responseStats, url, content);
		return netResult;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final void setTimestamp(long timestamp) {
	}

	public final void addRequestData(PBSDKData.NetResult.Builder builder) {
		// build followed by newBuilder takes a snapshot of the builder's current values.
		requestQueue.add(PBSDKData.NetResult.newBuilder(builder.build()));
	}

	public final void setBuilders(PBSDKData.NetResult.Builder requestBuilder,
			PBSDKData.NetResult.Builder responseBuilder) {
		this.requestBuilder = requestBuilder;
		this.responseBuilder = responseBuilder;
	}

	public final void setUrl(String url) {
		// Fails if url is null; the second constructor stores its url without this copy.
		this.url = new String(url);
	}

	public final void setFlushed(boolean flushed) {
		this.flushed = true;
	}

	public final boolean isFlushed() {
		return flushed;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void addResponseData(PBSDKData.NetResult.Builder builder) {
		responseQueue.add(PBSDKData.NetResult.newBuilder(builder.build()));
	}

	public final void setEnded(boolean ended) {
		this.ended = true;
	}

	public final int[] getIds() {
		return this.ids;
	}

	public final ArrayList pairTransferData() {
		ArrayList transferDataList = new ArrayList();
		int requestSize;
		if ((requestSize = this.requestQueue.size()) <= 0)
			logger.debug(this.netResult.getSocketId() + ", no transferData");
		int count = 1;

		int responseSize = responseQueue.size();
		requestSize = requestQueue.size();
		// Nothing is paired or consumed unless every response can get a request, e.g. 2 requests
		// and 3 responses return an empty list with both queues intact.
		if (responseSize == 0 || requestSize < responseSize) {
			return transferDataList;
		}
		// count caps the loop at the response count read above, so responses queued during pairing
		// wait for the next call; each pass consumes one response and one request.
		for (PBSDKData.NetResult.Builder tdr = (PBSDKData.NetResult.Builder) responseQueue
				.poll(); tdr != null && responseSize >= count; tdr = (PBSDKData.NetResult.Builder) responseQueue
				.poll()) {
			PBSDKData.NetResult.Builder rqBuilder = (PBSDKData.NetResult.Builder) requestQueue
					.poll();
			tdr.setSocketId(this.netResult.getSocketId());

			long requestStart;
			// A pair is kept only when the request started strictly before the response; otherwise
			// both entries are consumed and only a log line remains.
			if (rqBuilder.getStartTimeUs() < tdr.getStartTimeUs()) {
				long responsstart = tdr.getStartTimeUs();
				int downloadTime = (int) (tdr.getEndTimeUs() - responsstart);
				// A non-empty body never reports a zero download time, e.g. 512 bytes with start
				// equal to end records 999 instead of 0.
				int downloadTimeUs = tdr.getResponseDataSize() != 0 && downloadTime == 0 ? 999
						: downloadTime;
				tdr.setDownloadTimeUs(downloadTimeUs);
				requestStart = rqBuilder.getStartTimeUs();
				// The merged record starts at the request start, so it spans request through
				// response; requestTime is request end minus request start, e.g. 1500 - 1000 gives
				// 500.
				tdr.setStartTimeUs(requestStart);
				tdr.setSsltimeUs(rqBuilder.getSsltimeUs());
				tdr.setRequestDataSize(rqBuilder.getRequestDataSize());
				tdr.setRequestHeader(rqBuilder.getRequestHeader());
				tdr.setRequestUrl(rqBuilder.getRequestUrl());
				tdr.setRequestTimeUs((int) (rqBuilder.getEndTimeUs() - requestStart));
				tdr.setActivityName(rqBuilder.getActivityName());
				tdr.setActivityId(rqBuilder.getActivityId());
				tdr.setDevState(rqBuilder.getDevState());
				transferDataList.add(PBSDKData.NetResult.newBuilder(tdr.build()));
			} else {
				logger.info("\u8fc7\u6ee4\u5143\u7d20\u63a5\u6536\u65f6\u95f4\u5c0f\u4e8e\u5143\u7d20\u8bf7\u6c42\u65f6\u95f4\u7684\u6570\u636e....");
			}

			// With responseSize 2, the first pass raises count to 2 and continues; the second
			// raises it to 3 and stops.
			if (responseSize < ++count) {
				break;
			}
		}
		// Requests left without a response are returned alone only when their errorId is neither 0
		// nor 642; the others stay queued for a later call.
		if (this.requestQueue.size() > 0) {
			
			PBSDKData.NetResult.Builder[] rbuilders = new PBSDKData.NetResult.Builder[this.requestQueue.size()];
			// Iterates over an array snapshot, so removing entries from the queue inside the loop
			// does not disturb the iteration.
			PBSDKData.NetResult.Builder[] remaining = (PBSDKData.NetResult.Builder[]) this.requestQueue.toArray(rbuilders);
			PBSDKData.NetResult.Builder[] items = remaining;
			int length = remaining.length;
			for (int index = 0; index < length; ++index) {
				PBSDKData.NetResult.Builder b = items[index];
				int errorId = b.getErrorId();
				if (errorId != 0 && errorId != 642) {
					PBSDKData.NetResult.Builder netResult;
					netResult = b;
					this.requestQueue.remove(b);
					logger.info("TransferData { netId=\'" + netResult.getSocketId() + "\' start=\'"
							+ netResult.getStartTimeUs() + "\' end=\'" + netResult.getEndTimeUs() + "\' reqTime=\'"
							+ netResult.getRequestTimeUs() + "\' reqURL=\'" + netResult.getRequestUrl()
							+ "\' reqHeader=\'" + netResult.getRequestHeader() + "\' reqSize=\'"
							+ netResult.getRequestDataSize() + "\' respTime=\'" + netResult.getResponseTimeUs()
							+ "\' respHeader=\'" + netResult.getResponseHeader() + "\' respSize=\'"
							+ netResult.getResponseDataSize() + "\' downloadTime=\'" + netResult.getDownloadTimeUs()
							+ "\' errCode=\'" + netResult.getErrorId() + "\' }");
					transferDataList.add(PBSDKData.NetResult.newBuilder(netResult.build()));
				}
			}
		}

		return transferDataList;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final void setRequested(boolean requested) {
		this.requested = true;
	}

	@Override
	public Object clone() {
		TransferData mData = null;
		try {
			// super.clone copies every field by reference; the code below replaces the builders,
			// url and both queues with copies, while ids and both TimingBuffers remain shared with
			// the original.
			mData = (TransferData) super.clone();
			if (null != netResult) {
				mData.netResult = PBSDKData.NetResult.newBuilder(netResult.build());
			}
			mData.requested = this.requested;
			mData.pending = this.pending;
			if (null != this.url) {
				mData.url = new String(url);
			}
			mData.state = this.state;
			mData.ready = this.ready;
			mData.type = this.type;
			mData.pending = this.pending;
			mData.timestamp = this.timestamp;
			mData.elapsed = this.elapsed;
			mData.endTime = this.endTime;
			mData.startTime = this.startTime;
			mData.code = this.code;
			mData.ended = this.ended;
			mData.ownerId = this.ownerId;
			if (requestBuilder != null) {
				mData.requestBuilder = PBSDKData.NetResult.newBuilder(requestBuilder.build());
			}
			if (responseBuilder != null) {
				mData.responseBuilder = PBSDKData.NetResult.newBuilder(responseBuilder.build());
			}
			ConcurrentLinkedQueue rQueue = new ConcurrentLinkedQueue();
			Iterator it = requestQueue.iterator();
			while (it.hasNext()) {
				PBSDKData.NetResult.Builder builder = (PBSDKData.NetResult.Builder) it.next();
				rQueue.add(PBSDKData.NetResult.newBuilder(builder.build()));
			}
			mData.requestQueue = rQueue;

			ConcurrentLinkedQueue rRQueue = new ConcurrentLinkedQueue();
			Iterator lit = responseQueue.iterator();
			while (lit.hasNext()) {
				PBSDKData.NetResult.Builder builder = ((PBSDKData.NetResult.Builder) lit.next());
				rRQueue.add(PBSDKData.NetResult.newBuilder(builder.build()));
			}
			mData.responseQueue = rRQueue;

		} catch (CloneNotSupportedException e) {
			// Returns null if the shallow copy fails.
			e.printStackTrace();
		}

		return mData;
	}

	/**
	 * Get the current return code
	 * 
	 * @return
	 */
	public final int getCode() {
		return this.code;
	}

	/**
	 * Is it over?
	 * 
	 * @return
	 */
	public final boolean isEnded() {
		return this.ended;
	}

	/**
	 * Has the requset been called
	 * 
	 * @return
	 */
	public final boolean isRequested() {
		return this.requested;
	}

	/**
	 * Is it in progress
	 * 
	 * @return
	 */
	public final boolean isActive() {
		return this.state == 1;
	}

	/**
	 * Is it ready
	 * 
	 * @return
	 */
	public final boolean isReady() {
		return this.ready;
	}

	/**
	 * Get protocol data
	 * 
	 * @return
	 */
	public final PBSDKData.NetResult.Builder getNetResult() {
		return this.netResult;
	}

	/**
	 * Get the full URL
	 * 
	 * @return
	 */
	public final String getUrl() {
		return this.url;
	}

	/**
	 * Get information about the requested portion of the transaction Some transactions may be composed of multiple
	 * requests
	 * 
	 * @return
	 */
	public final ConcurrentLinkedQueue getRequestQueue() {
		return this.requestQueue;
	}

	/**
	 * Gets the response to the transaction section, and some transactions may be composed of multiple requests
	 * 
	 * @return
	 */
	public final ConcurrentLinkedQueue getResponseQueue() {
		return this.responseQueue;
	}

	/**
	 * Does it have a non-zero state?
	 * 
	 * @return
	 */
	public final boolean hasState() {
		return this.state != 0;
	}

	/**
	 * Get id
	 * 
	 * @return
	 */
	public final int getOwnerId() {
		return this.ownerId;
	}

	/**
	 * Get local port
	 * 
	 * @return
	 */
	public final int getLocalPort() {
		return this.netResult != null ? this.netResult.getLocalport() : 0;
	}

	@Override
	public final String toString() {
		// Prints the owner id and local port, e.g. "-1:0" for an id-based transaction with no
		// netResult.
		return this.ownerId + ":" + this.getLocalPort();
	}

}
