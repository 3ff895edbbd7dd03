/*
 * Servlet filter that sends requests with no logged-in user to an error page. init() reads a
 * comma-separated list of regular expressions (Ignore) and the error path (Error). doFilter()
 * forwards to the error path instead of continuing the chain when the session has no "usersession"
 * attribute and check() finds the path protected.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.etc.Tool;

/**
 * Action処理の前にセッションのチェックをします。（セッションが無ければログイン画面に）
 */
public class SessionFilter implements Filter {
	
	private String[] ignore;

	private String error;
	
	/* (非 Javadoc)
	 * @see javax.servlet.Filter#destroy()
	 */
	public void destroy() {
		ignore = null;
		error = null;
	}

	/* (非 Javadoc)
	 * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		if (request instanceof HttpServletRequest) {
			HttpServletRequest httpreq = (HttpServletRequest)request;
			// getSession() creates a session when none exists, so a first request is handled like
			// a logged-out one.
			HttpSession session = httpreq.getSession();

			Object usersession = session.getAttribute("usersession");
			String path = httpreq.getServletPath();
			
			// A forward rather than a redirect keeps the original URL in the browser.
			if (usersession == null && check(path)) {
				request.getRequestDispatcher(error).forward(request, response);
				return;
			}
		}
		chain.doFilter(request, response);
	}

	/* (非 Javadoc)
	 * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
		this.ignore = Tool.split(filterConfig.getInitParameter("Ignore"), ',');
		this.error = filterConfig.getInitParameter("Error");
	}

	private boolean check(String path) {
		// Only paths ending in ".do" or ".jsp" are protected; for example "/img/a.gif" always
		// passes through.
		if (path.lastIndexOf(".do") != path.length() - 3 
				&& path.lastIndexOf(".jsp") != path.length() - 4) {
			return false;
		}
		// The error path itself is exempt so that the forward cannot loop.
		if (error.equals(path)) {
			return false;
		}
		for (int i = 0; i < ignore.length; i++) {
			// Each Ignore pattern must match the whole servlet path, as String.matches requires.
			if (path.matches(ignore[i])) {
				return false;
			}
		}
		
		return true;
	}
}
