/*
 * Servlet whose init loads GeneralDefinition and initializes the database, logging any exception
 * instead of failing; requests and destroy do nothing.
 */
package jp.co.zennolor.pcc.usermanager.manager;

import javax.servlet.GenericServlet;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Servletの開始
 */
public class StartService extends GenericServlet {

	public void init() {

		try {

			GeneralDefinition.getInstance();
			GeneralDefinition.initDb();

		} catch (Exception e) {
			
			GeneralDefinition.write(e);
		}
	}

	public void service(ServletRequest req, ServletResponse res) {}

	public void destroy() {}

}
