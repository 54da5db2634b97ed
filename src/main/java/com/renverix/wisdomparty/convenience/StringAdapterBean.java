/*
 * Carries the row texts StringRvAdapter shows, one string per row.
 */
package com.renverix.wisdomparty.convenience;

import java.util.List;

public class StringAdapterBean extends AdapterBaseBean{

    public List<String> mList ;


}
