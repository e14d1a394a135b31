/*
 * Checks that per-host settings are written to the account string as "host:folder:sort|" and read
 * back from it. A null login is ignored, and a second login for the same host replaces that host's
 * entry.
 */
package com.tf.filemanager.ui.impl.nos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tf.common.net.login.nos.NosLoginInfo;

import org.junit.Test;

/** The premium.ini account string: "host:folder:sort|" per host, written and read back. */
public class NosSettingsTest {

    @Test
    public void writesAndReadsAccountString() {
        NosSettings s = new NosSettings();
        s.login(null, "x", "y");
        s.login(new NosLoginInfo("alice"), "WEBTOP/Docs", "0,1");
        s.login(new NosLoginInfo("carol"), "WEBTOP", "2,-1");
        s.login(new NosLoginInfo("alice"), "WEBTOP/Two", "1,1");
        String account = s.getAccount();
        assertTrue(account, account.contains("alice:WEBTOP/Two:1,1|"));
        assertTrue(account, account.contains("carol:WEBTOP:2,-1|"));
        // The exact length proves there are two entries: no entry for the null login and no
        // duplicate for the repeated host.
        assertEquals("alice:WEBTOP/Two:1,1|carol:WEBTOP:2,-1|".length(), account.length());

        NosSettings r = new NosSettings();
        r.setAccount(null);
        // Malformed entries are dropped: one with no fields, one with too many, and one with an
        // empty sort part.
        r.setAccount(account + "bad|x:a:b:c|dave:WEBTOP:|");
        assertEquals("WEBTOP/Two", r.getValue("alice"));
        assertEquals("1,1", r.getSecondary("alice"));
        assertEquals("WEBTOP", r.getValue("carol"));
        assertEquals("2,-1", r.getSecondary("carol"));
        assertNull(r.getValue("bad"));
        assertNull(r.getValue("x"));
        assertNull(r.getValue("dave"));
        // Only the valid entries are written back, so the length matches the original string.
        assertEquals(account.length(), r.getAccount().length());
    }
}
