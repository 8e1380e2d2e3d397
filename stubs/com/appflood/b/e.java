// Stand-in for an AppFlood SDK internal (com.appflood.b.e): the callback of an image download.
package com.appflood.b;

interface e {
	void a(int statusCode);

	void a(b result);
}
