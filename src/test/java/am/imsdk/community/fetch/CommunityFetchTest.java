/*
 * Robolectric tests that drive each CommunityFetch entry point and the community creator against
 * the example server that CommunityExample sets up. Each one compares the text the listener was
 * told with an expected string. Each call's result is awaited and then replaced, so every job
 * reports to a fresh Result. Stored end times carry over between calls within a test, and the
 * paging and batch tests depend on that.
 */
package am.imsdk.community.fetch;

import static org.junit.Assert.assertEquals;

import am.common.core.app.runtime.AppRuntime;

import example.CommunityExample;
import example.CommunityExample.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunityFetchTest {
    /**
     * Topic ids for the batch tests, asked in this order.
     */
    private static final long[] TOPICS = {10, 20};
    private Result result = new Result();

    @Before
    public void setUp() throws Exception {
        CommunityExample.setUp();
    }

    // What the last job's listener was told; the next job gets a new result
    private String told() throws Exception {
        String text = result.await();
        result = new Result();
        return text;
    }

    @Test
    public void commentListPagesOldestFirstWithCreators() throws Exception {
        CommunityFetch.getCommInfoList(10, 0, 2, result);
        assertEquals("[Hi there by 2:Bob, Hello by 3:Carol]", told());
        // Asking from 100 returns the comment sent at 100 again, Hello, so this start time is
        // inclusive.
        CommunityFetch.getCommInfoList(10, 100, 2, result);
        assertEquals("[Hello by 3:Carol, Thanks, all by 1:Alice] (end)", told());
        CommunityFetch.getCommInfoList(10, 300, 2, result);
        // Past the last comment, the list is null and the end is reported.
        assertEquals("null (end)", told());
    }

    @Test
    public void batchCommentsStartFromStoredEndTimes() throws Exception {
        CommunityFetch.getBatchCommInfoList(TOPICS, result);
        // Each topic is shown as id@endTime. Topic 20's comment has no loaded author, so its
        // creator is null.
        assertEquals("[10@300[Hi there by 2:Bob, Hello by 3:Carol, Thanks, all by 1:Alice], 20@150[Who wrote this? by null]]", told());
        CommunityFetch.getBatchCommInfoList(TOPICS, result);
        // The second batch starts from the stored end times 300 and 150 and finds nothing, so both
        // lists are empty.
        assertEquals("[10@300[], 20@150[]]", told());
    }

    @Test
    public void userListMergesProfilesAndStartsFromStoredEndTime() throws Exception {
        // No start time is passed. Each call starts from the end time the previous call saved, so
        // three calls give two pages and then an empty end.
        for (String page : new String[]{"[3:Carol, 2:Bob]", "[9:null] (end)", "null (end)"}) {
            CommunityFetch.getUserInfoList(10, 1, 2, result);
            assertEquals(page, told());
        }
    }

    @Test
    public void batchUserListMergesEveryTopic() throws Exception {
        CommunityFetch.getBatchUserInfoList(TOPICS, 1, result);
        // Each entry is shown as communityId@endTime with its merged users.
        assertEquals("[10@130[3:Carol, 2:Bob, 9:null], 20@160[1:Alice]]", told());
    }

    @Test
    public void topicInfoHasItsCreator() throws Exception {
        CommunityFetch.getTopicInfo(10, result);
        assertEquals("Welcome to the community by 1:Alice", told());
    }

    @Test
    public void topicInfoListKeepsTheAskedOrder() throws Exception {
        CommunityFetch.getTopicInfoList(new long[]{20, 10}, result);
        // Results follow the order of the asked ids, 20 before 10.
        assertEquals("[Release notes by 2:Bob, Welcome to the community by 1:Alice]", told());
    }

    @Test
    public void creatorCreatesOrSaysWhyNot() throws Exception {
        // Each case is commId, name and the expected text. A zero id or an empty name fails the
        // parameter check, and commId 7 gets the server's reason.
        String[][] cases = {{"5", "Events", "done"}, {"0", "Events", "invalid params"}, {"5", "", "invalid params"}, {"7", "Events", "commId is no exist"}};
        for (String[] each : cases) {
            CommunityCreator creator = CommunityExample.create(Long.parseLong(each[0]), each[1], result);
            assertEquals(each[2], told());
            // Only a success sets createdCommId, here 6 for commId 5; every failure leaves it at
            // 0.
            assertEquals(each[2].equals("done") ? 6 : 0, creator.createdCommId);
        }
    }

    @Test
    public void unreachableServerIsReported() throws Exception {
        // Nothing is expected to listen on port 1 here, so every request ends with no answer.
        AppRuntime.getInstance().serverUrl = "http://127.0.0.1:1";
        CommunityFetch.getCommInfoList(10, 0, 2, result);
        // A missing answer reaches the listener as code 1002 with the fixed no-answer text.
        assertEquals("1002 http service error!", told());
        CommunityFetch.getBatchUserInfoList(TOPICS, 1, result);
        assertEquals("1002 http service error!", told());
        CommunityFetch.getTopicInfo(10, result);
        assertEquals("1002 http service error!", told());
        CommunityExample.create(5, "Events", result);
        // The creator reports its own failure text instead of a code.
        assertEquals("create comm failed", told());
    }
}
