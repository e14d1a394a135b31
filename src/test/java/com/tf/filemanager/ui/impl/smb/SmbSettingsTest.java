/*
 * Round-trips SmbSettings' account string. The first object gets four logins, and only the last
 * SMB login must survive in getAccount. A second object parses that string plus two good entries
 * and two malformed ones, and must keep only the good ones.
 */
package com.tf.filemanager.ui.impl.smb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tf.common.net.login.nos.NosLoginInfo;
import com.tf.common.net.login.smb.SmbLoginInfo;

import org.junit.Test;

/** The smb.ini account string: "account:domain:folder:sort|" per account, written and read back. */
public class SmbSettingsTest {

    @Test
    public void writesAndReadsAccountString() {
        SmbSettings s = new SmbSettings();
        // A null login and a NosLoginInfo leave no entry. bob in d2 replaces bob in d1, so one
        // entry per account name remains.
        s.login(null, "x", "y");
        s.login(new NosLoginInfo("alice"), "WEBTOP", "0,1");
        s.login(new SmbLoginInfo("bob", "d1"), "WEBTOP/Docs", "0,1");
        s.login(new SmbLoginInfo("bob", "d2"), "WEBTOP", "1,-1");
        assertEquals("bob:d2:WEBTOP:1,-1|", s.getAccount());

        SmbSettings r = new SmbSettings();
        r.setAccount(null);
        // "bad:d1:x|" has three fields and "eve:d1:WEBTOP:|" an empty sort, and both must be
        // dropped.
        r.setAccount(s.getAccount() + "dave:d1:WEBTOP/A:2,-1|bad:d1:x|eve:d1:WEBTOP:|");
        assertEquals("WEBTOP", r.getValue("bob"));
        assertEquals("1,-1", r.getSecondary("bob"));
        assertEquals("WEBTOP/A", r.getValue("dave"));
        assertNull(r.getValue("bad"));
        assertNull(r.getValue("eve"));
        String account = r.getAccount();
        assertTrue(account, account.contains("bob:d2:WEBTOP:1,-1|"));
        assertTrue(account, account.contains("dave:d1:WEBTOP/A:2,-1|"));
        // The contains checks allow either order, and matching the length rules out any extra
        // entry.
        assertEquals("bob:d2:WEBTOP:1,-1|dave:d1:WEBTOP/A:2,-1|".length(), account.length());
    }
}
