/*
 * register drops the listener it is given and only passes a could-not-register message to
 * f_2.f().b.
 */
package breadcrumbs;

import b3.f_2;

public class BreadcrumbsHandler implements BreadcrumbsCallback {
    @Override
    public void register(BreadcrumbsListener handler) {
        f_2.f().b("Could not register handler for breadcrumbs events.");
    }
}
