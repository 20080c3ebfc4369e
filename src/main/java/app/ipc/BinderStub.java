/*
 * Declares nothing of its own; every member comes from AppLinks.
 */
package app.ipc;

import config.AppLinks;

public final class BinderStub extends AppLinks {
}
